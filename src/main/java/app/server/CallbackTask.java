/*
 * Runnable that carries a web message and its source type, and hands the message to
 * WebMessageRouter when run.
 */
package app.server;

/**
 * 路由任务
 */
public final class CallbackTask implements Runnable {

    /**
     * 任务数据
     */
    public final String message;

    /**
     * 任务类型
     */
    public final int type;

    /**
     * 创建任务
     */
    public CallbackTask(String message, int type) {
        this.type = type;
        this.message = message;
    }

    /**
     * 路由转发
     */
    @Override
    public final void run() {
        // Both branches dispatch identically, so type 0 from the socket and type 1 from the web
        // bridge reach the same router.
        switch (type){
            case 0: {
                WebMessageRouter.dispatch(message);
                break;
            }
            default: {
                WebMessageRouter.dispatch(message);
                break;
            }
        }
    }
}
