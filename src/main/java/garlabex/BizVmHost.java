/*
 * Host side of VmBinder, accepting BizVm instances to bind and unbind.
 */
package garlabex;

//业务VM持有
public interface BizVmHost{

    void bindBizVm(BizVm vm);

    void unBindBizVm(BizVm vm);
}
