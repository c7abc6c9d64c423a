/*
 * Base for tasks that start an asynchronous map or location request and return its answer through
 * a ResultReceiver. The constructor takes the application singleton; callers must call setListener
 * before any result arrives, since deliver calls the listener without a null check.
 */
package cn.renvanex.carmob.search;

import cn.renvanex.carmob.MApplication;
import cn.renvanex.carmob.receiver.ResultReceiver;

public abstract class SearchTask {
    protected ResultReceiver listener;
    protected MApplication app;
    
    private final int timeoutMs = 300;
    
    public SearchTask() {
        app = MApplication.getInstance();
    }
    
    /**
     * 在执行操作之前，初始化
     */
    public abstract void init();
    
    /**
     * 设置数据接收端
     */
    public final void setListener(ResultReceiver listener) {
        this.listener = listener;
    }
    
    /**
     * 向接收端递送数据
     */
    protected final void deliver(Object result, int error) {
        listener.onResult(result, error);
    }
    
    /** 
     * 执行操作
     */
    public abstract void execute(Object... objects);
}
