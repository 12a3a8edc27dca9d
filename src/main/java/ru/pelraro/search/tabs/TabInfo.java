package ru.pelraro.search.tabs;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.ByteArrayOutputStream;
import java.util.UUID;

import ru.pelraro.search.ResourceIds;
import ru.pelraro.search.WebViewFragment;
import ru.pelraro.search.util.AppContextHolder;
import ru.pelraro.search.util.DominantColorExtractor;

/**
 * Tab data.
 */
public class TabInfo implements Parcelable {
	/**
	 * Tab fragment.
	 */
	public WebViewFragment fragment;

	/**
	 * Tab title.
	 */
	public String title;

	/**
	 * Удененное состояние таба (для переключения с хранение состояния фрагмента)
	 */
	public Bundle savedState;

	/**
	 * Положение таба в списке.
	 */
	public int position;

	/**
	 * URL страницы.
	 */
	private String url;

	/**
	 * Favicon страницы.
	 */
	private Bitmap favicon;

    /**
     * Цвет фавикона.
     */
    private int color;

	/**
	 * Идентификатор родительского таба.
	 */
	private UUID parentId;

	/**
	 * Конструктор.
	 */
	public TabInfo() {

	}

	/**
	 * Complete parcellable constructor.
	 * @param parcel - Some parcel.
	 */
	public TabInfo(Parcel parcel) {
		// Fields are read back in exactly the order writeToParcel writes them: url, saved state,
		// color, parent id, favicon bytes. Changing either side alone misaligns every later read.
		this.url = parcel.readString();
		this.savedState = parcel.readBundle();
		if (savedState != null) {
			savedState.containsKey("history");
		}
        this.color = parcel.readInt();
		// An empty string stands for "no parent tab", because writeToParcel writes "" when parentId
		// is null.
		String s = parcel.readString();
		if (!s.equals("")) {
			this.parentId = UUID.fromString(s);
		} else {
			this.parentId = null;
		}
		// The favicon is stored as a length prefix followed by PNG bytes. A length of 0 means
		// there was no favicon.
		int size = parcel.readInt();
		byte[] chunk = new byte[size];
		parcel.readByteArray(chunk);
		// With zero bytes, decodeByteArray gives null, so a tab saved without a favicon comes back
		// with a null favicon.
		this.favicon = BitmapFactory.decodeByteArray(chunk, 0, chunk.length);

	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(this.url);
		// title, position and fragment are never written, so a restored tab starts with them
		// unset.
		parcel.writeBundle(savedState);
        parcel.writeInt(this.color);
		if (this.parentId != null) {
			parcel.writeString(this.parentId.toString());
		} else {
			parcel.writeString("");
		}
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// When the favicon is null nothing is compressed and the written size is 0.
		if (this.favicon != null) {
			favicon.compress(Bitmap.CompressFormat.PNG, 50, stream);
		}
		parcel.writeInt(stream.size());
		parcel.writeByteArray(stream.toByteArray());
	}

	/**
	 * Creator for parcel TabInfo.
	 */
	public static final Parcelable.Creator<TabInfo> CREATOR = new TabInfoCreator();

	/**
	 * @return URL страницы.
	 */
	public final String getUrl() {
		return this.url;
	}

	/**
	 * @param url The URL страницы to set.
	 */
	public final void setUrl(String url) {
		this.url = url;
	}

	/**
	 * @return Favicon страницы.
	 */
	public final Bitmap getFavicon() {
		return this.favicon;
	}

	/**
	 * @param favicon Favicon страницы to set.
	 */
	public final void setFavicon(Bitmap favicon) {
        // The dominant color is recomputed only when the bitmap changes. Setting the same bitmap
        // again keeps the old color.
        if (this.favicon == null || !this.favicon.equals(favicon)){
            this.favicon = favicon;
            try {
                this.color = DominantColorExtractor.getDominantColor(this.favicon);
            } catch (Exception e) {
                // If color extraction fails, for example on a null bitmap, the menu background
                // color is used instead.
                this.color = AppContextHolder.appContext.getResources().getColor(ResourceIds.menu_background);
                e.printStackTrace();
            }
        }
	}

    /**
     * @return favicon color.
     */
    public final int getFaviconColor() {
        return this.color;
    }

	/**
	 * Converts bytes to parcelable.
	 */
	public static Parcelable fromBytes(byte[] bytes) {
		Parcelable parcelable = null;
		if (bytes != null && bytes.length != 0) {
			Parcel parcel = Parcel.obtain();
			parcel.unmarshall(bytes, 0, bytes.length);
			// The position is rewound after unmarshall so the read starts at the first byte.
			parcel.setDataPosition(0);
			// Returns null if the bytes are empty or if TabInfoCreator swallowed a read error.
			parcelable = parcel.readParcelable(TabInfo.class.getClassLoader());
			parcel.recycle();
		}
		return parcelable;
	}

	public final UUID getParentId() {
		return this.parentId;
	}

	public final void setParentId(UUID parentId) {
		this.parentId = parentId;
	}
}
