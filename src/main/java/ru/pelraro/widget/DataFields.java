/*
 * Shared constants: intent actions and extras, service endpoints, JSON keys of their replies, and
 * the section codes stored on news entries. AppWidgetData implements this interface to use the
 * names unqualified.
 */
package ru.pelraro.widget;

public interface DataFields
{
    String PKG_WIDGET = "ru.pelraro.widget";
    String PKG_NEWS = "ru.pelraro.mailnews";
    
    String ACTION_NEWS_NOT_INSTALLED = PKG_WIDGET + ".ACTION_NEWS_NOT_INSTALLED";
    String ACTION_RUN_ARTICLE = PKG_WIDGET + ".ACTION_RUN_ARTICLE";
    String ACTION_RUN_WEATHER = PKG_WIDGET + ".ACTION_RUN_WEATHER";

    String EXTRA_ID = "extra_id";
    String EXTRA_NAME = "extra_name";
    String EXTRA_GEO_CITY = "geoCity";
    String EXTRA_GEO_ID = "geoId";
    String EXTRA_TITLE = "title";
    String EXTRA_PREVIEW = "preview";
    String EXTRA_ARTICLES = "articles";
    String EXTRA_DATE = "date";

	/**
	 * Endpoints called with GET. The city and main-page requests take query parameters appended by
	 * AppWidgetData.
	 */
	String URL_CITY = "http://newsfeed.example/news/v1/getMyCity";
	String URL_MY_PAGE = "http://newsfeed.example/news/v1/getMainPage";
	String URL_RUBRICS = "http://newsfeed.example/news/v1/getRubrics";
	String URL_CITY_TREE = "http://newsfeed.example/news/v1/getCityTree";
	
    /**
     * A reply containing ERROR is treated as failed; data sits under RESULT.
     */
    String ERROR = "error";
    String RESULT = "result";

    String ID = "id";
    String PREVIEW = "textPreview";
    String TITLE = "title";
    String PROM = "promouted";
    String HOT = "hot_news";
    String CATEGORIES = "categories_main";
    String RUBRIC = "rubric_id";
    String URL = "url";
    String NAME = "name";
    String DATE = "date";
    String INFORMER = "informer";
    String WEATHER = "weather";
    String IMAGE = "image";
    String DEGREE = "degree";
    String PARENT_ID = "parent_id";
    
	/**
	 * Byte codes stored in each entry's section and matched by the section getters in
	 * AppWidgetData.
	 */
	byte SECTION_PROMOUTED = 1;
	byte SECTION_HOT = 2;
	byte SECTION_CATEGORY = 3;
	String ITEMS = "items";
}
