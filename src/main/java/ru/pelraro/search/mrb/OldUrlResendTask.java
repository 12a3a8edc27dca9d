package ru.pelraro.search.mrb;

/**
 * Scheduled by MrbService after a failed send; retries every stored URL on the scheduler thread.
 */
final class OldUrlResendTask implements Runnable {
    final MrbService service;

    OldUrlResendTask(MrbService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        service.resendOldUrls();
    }
}
