/*
 * Completion notifications that AppPresenterImpl sends to callers of App's loading methods.
 */
package ir.fenmetia.visman.app;

public interface AppCallBack {
    void getServerDbVersionCompleted();
    void getAllDataCompleted();
    void getPersonsCompleted();
}
