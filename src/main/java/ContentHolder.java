/**
 * Holds one Stage as page content, with a getter and setter.
 */
public class ContentHolder {

    private Stage pageContent;

    public Stage getPageContent() {
        return pageContent;
    }

    public void setPageContent(Stage pageContent) {
        this.pageContent = pageContent;
    }
}
