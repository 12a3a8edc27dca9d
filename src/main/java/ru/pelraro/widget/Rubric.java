/*
 * Rubric record parsed from the rubric list; selected starts as false.
 */
package ru.pelraro.widget;

/**
 * Рубрика.
 */
public final class Rubric
{
    public long id;
    public long parentId;
    public String name;
    public boolean selected = false;
}
