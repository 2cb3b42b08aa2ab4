// sample answer to the widgets request: no widgets
