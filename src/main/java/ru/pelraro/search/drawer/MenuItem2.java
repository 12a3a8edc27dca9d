/*
 * Holds one drawer entry parsed from the menu XML and turns its text attributes into numeric codes
 * for the adapter, the menu and the click listener.
 */
package ru.pelraro.search.drawer;

public final class MenuItem2 {
    final DrawerMenu owner;
    
    private String type        = null;
    private String title    = null;
    private String placeholder        = null;
    private String key        = null;
    private String styleValue  = null;

    public MenuItem2(final DrawerMenu owner, final String type, final String title, final String key, final String style) {
        super();
        this.owner = owner;
        this.type = type;
        this.title = title;
        this.placeholder = null;
        this.key = key;
        this.styleValue = style;
    }

    /**
     * Maps topRow to 0, nav to 1 and action to 2. Any other type gives 999, which callers treat as
     * neither nav nor action.
     */
    public final int getTypeCode() {
        if (this.type.equals("topRow"))
            return 0;
        if (this.type.equals("nav"))
            return 1;
        if (this.type.equals("action"))
            return 2;
        
        return 999;
    }
    
    public final String getKey() {
        return key;
    }
    
    /**
     * Parses the style attribute and keeps 0, 1 and 2. Values below 0 or of 3 and above become
     * 999; for example, "5" gives 999. A missing or non-numeric style makes parseInt throw
     * NumberFormatException.
     */
    public final int getStyle() {
        int styleCode = Integer.parseInt(this.styleValue);
        
        if (styleCode >= 3) {
            return 999;
        }
        if (styleCode < 0) {
            return 999;
        }
        
        return styleCode;
    }

    public final String getTitle() {
        return this.title;
    }
}
