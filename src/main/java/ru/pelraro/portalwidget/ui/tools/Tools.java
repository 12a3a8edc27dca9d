/*
 * Declares an empty public class with no fields or methods.
 */
package ru.pelraro.portalwidget.ui.tools;

public class Tools
{
}
