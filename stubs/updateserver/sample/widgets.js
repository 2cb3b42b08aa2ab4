// The update server's answer to the widgets request: two widgets. OK on one adds " OK" and the
// number of Right keys the script has seen to its text.
var rights = 0;

function runWidgets() {
    new Packages.WidgetSource("clock", "Clock");
    new Packages.WidgetSource("news", "News");
    return true;
}

function onRight(widget) {
    rights++;
    return true;
}

function onOK(widget) {
    widget.setText(widget.getTitle() + " OK " + rights);
    return true;
}
