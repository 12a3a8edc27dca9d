/*
 * Runs a queue of HTTP commands one after another as one Request. Callers enqueue commands before
 * execute; each finished command goes to handleResult, and its status becomes the chain's status.
 * The chain stops at the first command whose status is not OK.
 */
package ru.pelraro.auth.request;

import java.util.LinkedList;

import ru.pelraro.util.log.Log;

public abstract class RequestChain extends Request {
    @SuppressWarnings("unused")
	private static final Log log = Log.getLog(RequestChain.class);
    private HttpRequestCommand current;
    private LinkedList<HttpRequestCommand> pending = new LinkedList<>();

    public final void enqueue(HttpRequestCommand httpRequestCommand) {
        this.pending.add(httpRequestCommand);
    }

    // Runs the queued commands in order and stops at the first one that does not end with OK.
    @Override
    public final void execute() {
        // The queue is polled on every pass, so handleResult may enqueue further commands and they
        // will run in the same call. An empty queue returns at once and leaves the status as it
        // was.
        do {
            HttpRequestCommand command = this.pending.poll();
            if (command != null) {
                command.execute();
                this.current = command;
                handleResult(command);
                updateStatus(command);
            } else {
                return;
            }
        } while (this.current.getStatus() == ResponseStatus.OK);
        // A failed command drops every command still queued, and the chain keeps that command's
        // status.
        this.pending.clear();
    }

    protected void updateStatus(HttpRequestCommand httpRequestCommand) {
        setStatus(httpRequestCommand.getStatus());
    }

    public abstract void handleResult(HttpRequestCommand httpRequestCommand);
}
