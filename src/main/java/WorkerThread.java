/**
 * Thread whose run simply calls runLoop on its given renderer.
 */
class WorkerThread extends Thread {
    final CarouselRenderer task;

    WorkerThread(CarouselRenderer t) {
        task = t;
    }

    public void run() {
        task.runLoop();
    }
}
