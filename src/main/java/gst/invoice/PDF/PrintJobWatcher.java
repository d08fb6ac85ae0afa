/*
 * blocks a caller until a print job ends. A listener on the job sets a shared flag on any of four
 * ending events, and waitForDone sleeps on this object's monitor until that flag is set.
 */
package gst.invoice.PDF;

import javax.print.DocPrintJob;
import javax.print.event.PrintJobAdapter;
import javax.print.event.PrintJobEvent;

// lets the caller wait until a print job is done, has failed or was cancelled
public class PrintJobWatcher {

    /**
     * guarded by this object's lock, and once true it stays true.
     */
    private boolean done = false;

    public PrintJobWatcher(DocPrintJob job) {
        // the listener is attached when the watcher is built, so it only hears events fired after
        // construction.
        job.addPrintJobListener(new PrintJobAdapter() {
            @Override
            public void printJobCanceled(PrintJobEvent pje) {
                allDone();
            }

            @Override
            public void printJobCompleted(PrintJobEvent pje) {
                allDone();
            }

            @Override
            public void printJobFailed(PrintJobEvent pje) {
                allDone();
            }

            @Override
            public void printJobNoMoreEvents(PrintJobEvent pje) {
                allDone();
            }
        });
    }

    private synchronized void allDone() {
        done = true;
        notifyAll();
    }

    public synchronized void waitForDone() {
        try {
            // the loop checks the flag again after each wake-up, and it returns at once if the job
            // already ended; an interrupt also ends the wait.
            while (!done) {
                wait();
            }
        } catch (InterruptedException e) {
        }
    }
}
