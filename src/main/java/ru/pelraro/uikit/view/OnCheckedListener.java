package ru.pelraro.uikit.view;

/**
 * Marker interface with no methods; implementing it adds no contract.
 */
public interface OnCheckedListener {
}
