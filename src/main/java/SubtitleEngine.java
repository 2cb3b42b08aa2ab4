/**
 * Thread that keeps subtitle cards in step with the media time while SubtitleFileManager is
 * active. Each pass calls syncCards, which releases the oldest frame while the time is past the
 * cursor's start, or calls releaseFrames when the time falls before the previous card. The current
 * TrackSlot then takes the index stored in the previous slot and is refreshed when empty or once
 * tryUnload succeeds. The cache advances while the cursor count is below 10 and the next event is
 * further than MIN_RATE away. A pass sleeps 10 ms unless a step cleared needsSleep. On exit, the
 * current card is unloaded and the 2015 listener removed.
 */
public class SubtitleEngine extends Thread implements EventListener {
    private volatile boolean running;
    private FrameCache frameCache;
    private boolean needsSleep = false;
    private TrackSlot currentTimer;
    private TrackSlot previousTimer;
    private int frameCount = 0;
    private float nextEventTime = 0;

    public SubtitleEngine ( FrameCache frameCache ) {
        this.frameCache = frameCache;
        this.currentTimer = new TrackSlot ( this.frameCache );
        this.previousTimer = new TrackSlot ( this.frameCache );
    }

    public void run ( ) {
        synchronized ( this ) {
            NotificationController.getInstance ( ).addListenerForEvent ( 2015, this );
            running = true;
        }

        try {
            while ( SubtitleFileManager.isActive ( ) ) {
                needsSleep = true;

                if ( isRunnable ( ) ) {
                    float time = ( float ) PlayerController.getInstance ( ).getMediaTimeSeconds ( );
                    syncCards ( time );

                    if ( currentTimer.isLoaded ( ) ) {
                        // Check to see if will be unloaded before the next refresh interval
                        // If yes, then sync up the current timer to the frame pointer.
                        refresh: {
                            if ( currentTimer.tryUnload ( time ) ) {
                                needsSleep = false;
                                currentTimer.setIndex ( previousTimer.getIndex ( ) );
                                currentTimer.refresh ( time );
                                break refresh;
                            }
                        }
                    } else {
                        // sync up the current timer to the frame pointer.
                        currentTimer.setIndex ( previousTimer.getIndex ( ) );
                        currentTimer.refresh ( time );
                    }

                    nextEventTime = currentTimer.distanceTo ( time );

                    if ( needsCatchUp ( ) ) {
                        if ( frameCache.advance ( ) ) {
                            needsSleep = false;
                        }
                    }
                } else if ( currentTimer.isLoaded ( ) ) {
                    currentTimer.unload ( );
                    nextEventTime = Float.MAX_VALUE;
                } else {
                    nextEventTime = Float.MAX_VALUE;
                }

                if ( shouldCollectGarbage ( ) ) {
                    System.gc ( );
                    frameCount = 0;
                    needsSleep = false;
                }

                if ( needsSleep ) {
                    try {
                        sleep ( 10 );
                    } catch ( InterruptedException e ) {
                        SubtitleFileManager.logException ( e );
                    }
                }
            }
        } catch ( Exception e ) {
            SubtitleFileManager.logExceptionWithMessage ( e, "Exception in Subtitle Engine" );
        }

        // Reached even after an exception, because the loop's exceptions are caught above. A card
        // still on the screen goes with the stopped file.
        currentTimer.unload ( );
        NotificationController.getInstance ( ).removeListenerForEvent ( 2015, this );
    }

    private boolean isRunnable ( ) {
        if ( running && SubtitleFileManager.isEnabled ( ) )
            return true;

        return false;
    }

    private boolean needsCatchUp ( ) {
        if ( frameCache.cursor.getCount ( ) < 10 && 
                LocalizedStrings.MIN_RATE < nextEventTime ) {
            return true;
        } else {
            return false;
        }
    }

    private boolean shouldCollectGarbage ( ) {
        if ( nextEventTime > LocalizedStrings.MAX_RATE &&
                frameCount >= LocalizedStrings.DEFAULT_SCALE ) {
            return true;
        } else {
            return false;
        }
    }

    private void syncCards ( float time ) {
        if ( frameCache.cursor.isFinished ( ) ) {
            if ( frameCache.displayFrame ( time ) ) {
                needsSleep = false;
            }
        } else {
            int frameIndex = frameCache.cursor.getIndex ( );
            float startTime = TrackSlot.valueAt ( frameCache, frameIndex );

            if ( time > startTime ) {
                if ( time - frameCache.keyTimes [ frameIndex ] < 2 )
                    SubtitleFileManager.logMessage ( "Card " + ( frameIndex + 1 ) +
                            " is missed by: " + ( time - frameCache.keyTimes [ frameIndex ] ) );

                frameCache.releaseOldest ( );
                syncCards ( time );
            } else if ( time < TrackSlot.previousValueAt ( frameCache, frameIndex ) ) {
                frameCache.releaseFrames ( );
                syncCards ( time );
            }
        }

        previousTimer.setIndex ( frameCache.cursor.getIndex ( ) );
    }

    public int[] listeningOn ( ) {
        return new int [0];
    }

    public boolean receive ( int event, Object payload ) {
        switch ( event ) {
            case 2015:
                synchronized ( this ) {
                    // only waits until run() has finished registering
                }
                break;
        }

        return false;
    }
}
