/*
 * Handler that passes each message to its owning widget; it is created without a Looper, so it
 * runs on the creating thread's Looper.
 */
package ru.pelraro.widget;

import android.os.Handler;
import android.os.Message;

/**
 * Обработчик сообщения
 */
final class MessageHandler extends Handler
{
    final AppWidgetBase owner;

    MessageHandler(AppWidgetBase aOwner)
    {
        this.owner = aOwner;
    }

    @Override
    public final void handleMessage(Message aMsg)
    {
        owner.handleMessage(aMsg);
    }
}
