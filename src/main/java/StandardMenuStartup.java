/**
 * On restart, builds the script menu and loads menus from the playback resource path joined with
 * the menus file path. It then loads project settings, logging any failure instead of stopping. It
 * also touches the controller, text page index and sync bar singletons.
 */
class StandardMenuStartup
  implements Restartable
{
  final StandardMenuXlet menu;
  
  StandardMenuStartup(StandardMenuXlet paramStandardMenuXlet)
  {
    menu = paramStandardMenuXlet;
  }
  
  public void restart()
  {
    ControllerManager.getInstance();
    new ScriptMenuBuilder().Init();
    MenuXmlLoader.loadMenus(ProjectSettings.getInstance().GetPlaybackResourcePath() + ProjectSettings.getInstance().MenusFilePath);
    try
    {
      Project.getInstance().LoadProjectSettings();
    }
    catch (Exception localException)
    {
      Log.error(localException.toString());
    }
    TextPageIndex.getInstance();
    SyncBarController.getInstance();
  }
}
