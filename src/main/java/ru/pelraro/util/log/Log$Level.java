package ru.pelraro.util.log;

/**
 * Уровень логирования
 */
public enum Log$Level {
    /**
     * Ordered by value; a message is written when its level value is at or above the Log
     * instance's level.
     */
    ALL(0), V(1), D(2), I(3), W(4), E(5), OFF(6);

    final int value;

    Log$Level(int value) {
        this.value = value;
    }
}
