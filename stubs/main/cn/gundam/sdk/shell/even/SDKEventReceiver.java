// Stand-in for the UC game SDK (a sign-in and billing service that can't be had here): the base
// class of event receivers. UCGameSdk calls their @Subscribe methods.
package cn.gundam.sdk.shell.even;

public abstract class SDKEventReceiver {
}
