// Stand-in for AndroidX WorkManager's OneTimeWorkRequest (no registry here serves AndroidX): the
// request k1.h_2 under its plain name, with the Builder calls the app makes.
package androidx.work;

import k1.h_2;

public class OneTimeWorkRequest extends h_2 {

    public OneTimeWorkRequest(Class<? extends Worker> workerClass) {
        super(workerClass);
    }

    public static class Builder extends h_2.a_2 {
        public Builder(Class<? extends Worker> workerClass) {
            super(workerClass);
        }

        public Builder addTag(String tag) {
            c.add(tag);
            return this;
        }

        public OneTimeWorkRequest build() {
            return new OneTimeWorkRequest(workerClass);
        }
    }
}
