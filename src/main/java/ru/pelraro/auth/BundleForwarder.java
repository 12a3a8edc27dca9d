/*
 * Adapts a BundleReceiver to BundleCallback by passing each bundle straight to onBundleReceived.
 */
package ru.pelraro.auth;

import android.os.Bundle;

final class BundleForwarder implements BundleCallback {
    final BundleReceiver target;

    BundleForwarder(BundleReceiver target) {
        this.target = target;
    }

    @Override
    public final void onBundle(Bundle result) {
        target.onBundleReceived(result);
    }
}
