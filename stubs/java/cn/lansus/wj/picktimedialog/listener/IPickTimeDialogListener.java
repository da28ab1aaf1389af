// Stand-in for PickTimeDialog's listener (cn.lansus.wj.picktimedialog.listener): gets the picked range (a VehicleTraceTime).
package cn.lansus.wj.picktimedialog.listener;

public interface IPickTimeDialogListener {
    void onSelected(Object time);
}
