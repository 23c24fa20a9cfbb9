/*
 * Serializable record of per-action permission values, with one int field per action and a
 * matching getter and setter. The class gives the numbers no meaning of its own, so callers decide
 * how each value is read, and any field never set reads as 0.
 */
package belterix.hengxinguotong.com.zhdj.bean;

import java.io.Serializable;

public class Auth implements Serializable {

    /**
     * add : 新增
     * print
     * view
     * task
     * submit
     * edit
     * audit : 是否有审核权限
     * save : 保存
     * action : 通知发送
     * list : 列表
     * delete : 删除权限
     * finish : 任务完成
     */

    private int add;
    /**
     * The class declares no serialVersionUID, so Java computes one from its members, and adding,
     * removing or renaming a field changes the serialized form that older stored data was written
     * with.
     */
    private int print;
    private int view;
    private int task;
    private int submit;
    private int edit;
    private int audit;
    private int save;
    private int action;
    private int list;
    private int delete;
    private int finish;


    public int getAdd() {
        return add;
    }

    public void setAdd(int add) {
        this.add = add;
    }

    public int getPrint() {
        return print;
    }

    public void setPrint(int print) {
        this.print = print;
    }

    public int getView() {
        return view;
    }

    public void setView(int view) {
        this.view = view;
    }

    public int getTask() {
        return task;
    }

    public void setTask(int task) {
        this.task = task;
    }

    public int getSubmit() {
        return submit;
    }

    public void setSubmit(int submit) {
        this.submit = submit;
    }

    public int getEdit() {
        return edit;
    }

    public void setEdit(int edit) {
        this.edit = edit;
    }

    public int getAudit() {
        return audit;
    }

    public void setAudit(int audit) {
        this.audit = audit;
    }

    public int getSave() {
        return save;
    }

    public void setSave(int save) {
        this.save = save;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public int getList() {
        return list;
    }

    public void setList(int list) {
        this.list = list;
    }

    public int getDelete() {
        return delete;
    }

    public void setDelete(int delete) {
        this.delete = delete;
    }

    public int getFinish() {
        return finish;
    }

    public void setFinish(int finish) {
        this.finish = finish;
    }
}
