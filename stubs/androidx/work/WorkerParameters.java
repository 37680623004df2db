// Stand-in for AndroidX WorkManager's WorkerParameters (no registry here serves AndroidX): handed to
// each worker's (Context, WorkerParameters) constructor; it carries nothing the app reads.
package androidx.work;

public class WorkerParameters {
}
