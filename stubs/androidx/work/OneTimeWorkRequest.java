// Stand-in for AndroidX WorkManager's OneTimeWorkRequest (no registry here serves AndroidX): a
// request that runs its worker once, with the Builder calls the app makes.
package androidx.work;

public class OneTimeWorkRequest extends WorkRequest {

    public OneTimeWorkRequest(Class<? extends Worker> workerClass) {
        super(workerClass);
    }

    public static class Builder extends WorkRequest.Builder {
        public Builder(Class<? extends Worker> workerClass) {
            super(workerClass);
        }

        @Override
        public Builder addTag(String tag) {
            super.addTag(tag);
            return this;
        }

        @Override
        public OneTimeWorkRequest build() {
            return new OneTimeWorkRequest(workerClass);
        }
    }
}
