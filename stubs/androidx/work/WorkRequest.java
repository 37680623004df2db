// Stand-in for AndroidX WorkManager's WorkRequest (no registry here serves AndroidX): the worker
// class to run; its Builder keeps the tags and builds with build().
package androidx.work;

import java.util.HashSet;
import java.util.Set;

public class WorkRequest {

    public final Class<? extends Worker> workerClass;

    public WorkRequest(Class<? extends Worker> workerClass) {
        this.workerClass = workerClass;
    }

    public static class Builder {
        public final Class<? extends Worker> workerClass;
        final Set<String> tags = new HashSet<>();

        public Builder(Class<? extends Worker> workerClass) {
            this.workerClass = workerClass;
        }

        public Builder addTag(String tag) {
            tags.add(tag);
            return this;
        }

        public WorkRequest build() {
            return new WorkRequest(workerClass);
        }
    }
}
