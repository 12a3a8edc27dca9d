/*
 * Empty class with no fields or methods.
 */
package ru.pelraro.portalwidget.networking;

public class FirstCurrent {
}
