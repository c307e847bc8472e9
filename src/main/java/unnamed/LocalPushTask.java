/*
 * Links three push stages through their next fields, first to second to third, then starts
 * processing only at the first stage.
 */
package unnamed;

public final class LocalPushTask implements Runnable {
    @Override
    public void run() {
        FirstPushStage firstStage = new FirstPushStage();
        PushStage secondStage = new SecondPushStage();
        ThirdPushStage threeStage = new ThirdPushStage();
        firstStage.next = secondStage;
        secondStage.next = threeStage;
        firstStage.process();
    }
}
