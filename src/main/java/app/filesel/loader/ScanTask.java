/*
 * Runs a polling loop that hands the sublists of list, one at a time, to FileScanner tasks on
 * named executors, using counters and flags held by owner. Each claim clears running, adds one to
 * remainingGroups and takes the sublist at resultCount; the loop returns only once
 * FileStore.cancelled is set.
 */
package app.filesel.loader;

import app.filesel.model.FileStore;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

/**
 * 扫描文件的局域实现
 */
public final class ScanTask implements Runnable {
    public final ScanTask2 owner;
    public final java.util.List list;

    @Override
    public final void run() {
        ScanTask2 owner = this.owner;
        java.util.List list = this.list;
        while (true) {
            FileStore store = FileStore.INSTANCE;
            if (FileStore.cancelled.get()) {
                return;
            }
            // Clearing running at once stops the next pass from claiming again until running is
            // set true once more.
            if (owner.remainingGroups.get() < owner.retryLimit && owner.running.get()) {
                owner.running.set(false);
                owner.remainingGroups.incrementAndGet();
                if (owner.resultCount.get() == list.size()) {
                    continue;
                }
                ExecutorRegistry.RegistryHolder companion = ExecutorRegistry.RegistryHolder.INSTANCE;
                ExecutorRegistry instance = companion.getInstance();
                int index = owner.resultCount.get();
                Object itemList = list.get(owner.resultCount.getAndIncrement());
                Intrinsics.checkNotNull(itemList);
                java.util.List innerList = (java.util.List) itemList;
                String key = owner.rootPath;
                GroupCompletionListener listener = new GroupCompletionListener(owner, list);
                FileScanner fileScanner = new FileScanner(innerList, key, listener);
                // index spreads work over three executors by remainder: 0 goes to auto0, 4 to
                // auto1, 5 to auto2.
                Objects.requireNonNull(instance);
                // 传递进去任务!
                instance.executorFor("auto" + (index % 3)).execute(fileScanner);
            }
        }
    }

    public ScanTask(ScanTask2 owner, java.util.List list) {
        this.owner = owner;
        this.list = list;
    }
}
