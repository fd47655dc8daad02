/*
 * A stand-in for the Getui push SDK's feedback result (action 10006): the answer to a reported
 * message action.
 */
package com.igexin.sdk.message;

public class FeedbackCmdMessage extends GTCmdMessage {
    private final String taskId;
    private final String actionId;
    private final String result;
    private final long timeStamp;

    public FeedbackCmdMessage(String taskId, String actionId, String result, long timeStamp,
                              String appid, String pkgName, String clientId) {
        super(10006, appid, pkgName, clientId);
        this.taskId = taskId;
        this.actionId = actionId;
        this.result = result;
        this.timeStamp = timeStamp;
    }

    @Override
    public String getTaskId() { return taskId; }

    public String getActionId() { return actionId; }

    public String getResult() { return result; }

    public long getTimeStamp() { return timeStamp; }
}
