/*
 * Deferred call: execute, run through SingleTaskRunnable, passes the payload stored at
 * construction to the target ResponseHandler's handle method.
 */
package mediation.adapters;

public final class CallbackRunnable extends SingleTaskRunnable
{

    public final ResponseHandler target;
    public final Object payload;

    public CallbackRunnable(ResponseHandler target, Object data)
    {
        super();
        this.target = target;
        this.payload = data;
    }

    @Override
    public final void execute() {
        this.target.handle(payload);
    }

}
