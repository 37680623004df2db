// Stand-in for AndroidX WorkManager's OneTimeWorkRequest under its other name (k1.h_2; no registry
// here serves AndroidX): a_2 is its builder. androidx.work.OneTimeWorkRequest extends it.
package k1;

import androidx.work.Worker;

public class h_2 extends l_2 {

    public h_2(Class<? extends Worker> workerClass) {
        super(workerClass);
    }

    public static class a_2 extends l_2.a_2 {
        public a_2(Class<? extends Worker> workerClass) {
            super(workerClass);
        }

        @Override
        public h_2 a() {
            return new h_2(workerClass);
        }
    }
}
