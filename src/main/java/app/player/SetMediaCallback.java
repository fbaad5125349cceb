/*
 * Last stage of SetMediaTask, run on VThreadPool: opens the task's path through openMedia only if
 * the task's seq still equals the player's playSequence.
 */
package app.player;

import app.common.VRunnable;

public class SetMediaCallback extends VRunnable {
    public final SetMediaTask task;

    public SetMediaCallback(SetMediaTask task, String name) {
        super(name);
        this.task = task;
    }

    @Override
    public void execute() throws PlayerException {
        if (task.seq != RtspIjkPlayer.getPlaySequence(task.player)) {
            return;
        }
        RtspIjkPlayer.openMediaAsync(task.player, task.path, task.method, task.isEcryp);
    }
}
