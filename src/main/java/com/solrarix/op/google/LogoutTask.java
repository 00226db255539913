package com.solrarix.op.google;

final class LogoutTask implements Runnable {

    /**
     * Activity
     */
    final opclient4android activity;

    /**
     * constructor
     *
     * @param active
     */
    LogoutTask(opclient4android active) {
        super();

        this.activity = active;
    }

    /**
     * _logout runs this on the UI thread, and its body is empty.
     */
    @Override
    public final void run() {
            
    }
}
