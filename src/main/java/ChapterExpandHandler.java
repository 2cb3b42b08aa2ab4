/*
 * Expands chapter buttons in the current menu so their sub-chapter buttons show. execute holds
 * animation, takes the button container from the menu, runs expandChapters, then resumes animation
 * and flushes the event queue. For each of 16 chapter keys, expandChapters sorts the matching
 * sub-chapter buttons, inserts them after their chapter button, and shifts the nearby buttons by
 * 47 for each inserted button. It then marks the chapter expanded and records its page count.
 */
import java.util.ArrayList;
import java.util.Collections;

public class ChapterExpandHandler extends Behavior
{
    private Menu currentPage;
    private ContainerField buttonContainer;
    /**
     * Vertical step between stacked buttons; a hidden button above y 163 is expanded upward, and
     * buttons past y 915 are hidden.
     */
    private final int buttonSpacing = 47, topLimit = 163;
    private int bottomLimit = 915;

    public ChapterExpandHandler()
    {}

    public boolean execute( Event e )
    {
        // Waits out any suspension before touching buttons; the matching Resume comes only after
        // every move.
        AnimationThread.getInstance().waitIfSuspended( );
        currentPage =
            ScopeManager.getSystemScope().getMenuView( );

        // Assumes the menu's third field is the chapter button container; the cast fails
        // otherwise.
        buttonContainer = (ContainerField)currentPage.getFields().get( 2 );
        expandChapters();
        AnimationThread.getInstance().Resume();
        EventDispatcher.getQueue().flush( );

        return false;
    }

    private void expandChapters()
    {
        // Chapter i uses bookmark key i and page index indices[i].
        for( int i = 0; i < 16; i++ )
        {
            ArrayList chapters = ObjectRegistry.getInstance().findAllObjectsById(
                MenuConstants.chapterBookmarkKeys[ i ]);
            // yOffset puts each inserted button one step below the last, and buttonsMoved keeps
            // each insertion after the previous one.
            int yOffset = buttonSpacing;
            int[] indices = AppContext.getCurrent().chapterPages.getPageIndices();
            int buttonsMoved = 0;
            if( chapters.size() != 0 )
            {
                sortChapters( chapters );
                // Only a chapter not yet marked expanded is handled, and toggleChapterButton marks
                // it, so a second run adds nothing.
                if( ( ( Button )buttonContainer.getChildrenCopy().get( indices[ i ] ) ).getExtraInfo().get( "CHAPTER_BUTTON_STATE" ) !=
                    "CHAPTER_BUTTON_EXPANDED" )
                {
                    // A hidden chapter button above topLimit expands upward: the buttons up to it
                    // rise, and the new buttons stay hidden.
                    if( !( ( Button )buttonContainer.getChildrenCopy().get( indices[ i ] ) ).isVisible() &&
                        ( ( Button )buttonContainer.getChildrenCopy().get( indices[ i ] ) ).getY() < topLimit )
                    {
                        // Moves the chapter button and every button before it up by 47 times the
                        // sub-chapter count; with 3 sub-chapters each one rises by 141.
                        for( int h = 0; h < indices[ i ] + 1; h++ )
                            ( ( Button )buttonContainer.getChildrenCopy().get( indices[ i ] - h ) ).setY( ( ( Button )buttonContainer.getChildrenCopy().get( indices[ i ] - h ) ).getY() - ( buttonSpacing * chapters.size() ) );

                        // Inserts in reverse sorted order at a growing index. For a chapter button
                        // at index 4 and y 100, the last sorted button goes to index 5 at y 147
                        // and the next goes to index 6 at y 194.
                        for( int j = chapters.size() - 1; j >= 0; j-- )
                        {
                            // Sub chapter button should have the same xcoord as the chapter button
                            ( ( Button )chapters.get( j ) ).setX( ( ( Button )buttonContainer.getChildrenCopy().get( indices[ i ] ) ).getX() );
                            ( ( Button )chapters.get( j ) ).setY( ( ( Button )buttonContainer.getChildrenCopy().get( indices[ i ] ) ).getY() + yOffset );
                            buttonContainer.insertAt( ( ( Button )chapters.get( j ) ), indices[ i ] + 1 + buttonsMoved );
                            ( ( Button )chapters.get( j ) ).setVisible( false );
                            ( ( Button )chapters.get( j ) ).getIdentification().addGroup( "NAVIGATION_BUTTON_GROUP" );
                            ( ( Button )chapters.get( j ) ).getIdentification().addGroup( "V_NAV_GRP" );
                            yOffset += buttonSpacing;
                            buttonsMoved++;
                        }
                    }
                    else
                    {
                        // Makes room below: every later button moves down by 47 per sub-chapter
                        // and is hidden once its y plus 47 passes 915.
                        for( int j = indices[ i ] + 1; j < buttonContainer.getChildrenCopy().size(); j++ )
                        {
                            ( ( Button )buttonContainer.getChildrenCopy().get( j ) ).setY( ( ( Button )buttonContainer.getChildrenCopy().get( j ) ).getY() + ( buttonSpacing * chapters.size() ) );
                            // If the button is going out of view, turn it off
                            if( ( ( Button )buttonContainer.getChildrenCopy().get( j ) ).getY() + buttonSpacing > bottomLimit )
                                ( ( Button )buttonContainer.getChildrenCopy().get( j ) ).setVisible( false );
                        }

                        // Same placement as above, but each new button stays visible unless its y
                        // reaches bottomLimit.
                        for( int j = chapters.size() - 1; j >= 0; j-- )
                        {
                            // Sub chapter button should have the same xcoord as the chapter button
                            ( ( Button )chapters.get( j ) ).setX( ( ( Button )buttonContainer.getChildrenCopy().get( indices[ i ] ) ).getX() );
                            ( ( Button )chapters.get( j ) ).setY( ( ( Button )buttonContainer.getChildrenCopy().get( indices[ i ] ) ).getY() + yOffset );
                            ( ( Button )chapters.get( j ) ).setVisible( true );
                            buttonContainer.insertAt( ( ( Button )chapters.get( j ) ), indices[ i ] + 1 + buttonsMoved );

                            // Turn off the piece if it will go out of view
                            if( ( ( Button )chapters.get( j ) ).getY() >= bottomLimit )
                                ( ( Button )chapters.get( j ) ).setVisible( false );
                            ( ( Button )chapters.get( j ) ).getIdentification().addGroup( "NAVIGATION_BUTTON_GROUP" );
                            ( ( Button )chapters.get( j ) ).getIdentification().addGroup( "V_NAV_GRP" );
                            yOffset += buttonSpacing;
                            buttonsMoved++;
                        }
                    }

                    toggleChapterButton( ( Button )buttonContainer.getChildrenCopy().get( indices[ i ] ) );
                    // The count is stored against the 1-based chapter number.
                    AppContext.getCurrent().chapterPages.setPageCount( i + 1, chapters.size() );
                }
            }
        }
    }

    /**
     * Flips between expanded and collapsed with the matching skin; when called from expandChapters
     * it always expands.
     */
    private void toggleChapterButton( Button button )
    {
        if( button.getExtraInfo().get( "CHAPTER_BUTTON_STATE" ) ==
           "CHAPTER_BUTTON_EXPANDED" )
        {
            button.getExtraInfo().put( "CHAPTER_BUTTON_STATE", "CHAPTER_BUTTON_COLLAPSED" );
            button.setSkin( Colors.collapsedChapter );
        }
        else
        {
            button.getExtraInfo().put( "CHAPTER_BUTTON_STATE", "CHAPTER_BUTTON_EXPANDED" );
            button.setSkin( Colors.expandedChapter );
        }
    }

    private void sortChapters( ArrayList chapterList )
    {
        Collections.sort( chapterList, new SceneTimeComparator() );
    }
}
