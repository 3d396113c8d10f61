package garlabex;

/**
 * The tie of a BizVm to the host whose lifecycle it follows.
 */
public interface BindRelation {

    /**
     * The host it is bound to; null while unbound.
     */
    BizVmHost getBizVmHost();
}
