// Stand-in for AndroidX WorkManager's WorkRequest (k1.l_2; no registry here serves AndroidX): the
// worker class to run; its builder a_2 keeps the tags in c and builds with a().
package k1;

import androidx.work.Worker;

import java.util.HashSet;
import java.util.Set;

public class l_2 {

    public final Class<? extends Worker> workerClass;

    public l_2(Class<? extends Worker> workerClass) {
        this.workerClass = workerClass;
    }

    public static class a_2 {
        public final Class<? extends Worker> workerClass;
        public final Set<String> c = new HashSet<>();

        public a_2(Class<? extends Worker> workerClass) {
            this.workerClass = workerClass;
        }

        public l_2 a() {
            return new l_2(workerClass);
        }
    }
}
