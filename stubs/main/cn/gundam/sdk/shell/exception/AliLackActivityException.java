// Stand-in for the UC game SDK: thrown when a call is given no Activity.
package cn.gundam.sdk.shell.exception;

public class AliLackActivityException extends Exception {
    public AliLackActivityException() {
        super("no activity");
    }
}
