package com.dranelio.ios14.iphone12.launher;

// Something an item can be dropped on.
public interface DropTarget {

    // What is being dragged; handed to the source when the drop completes.
    class DragObject {
        public Object dragInfo = null;
    }
}
