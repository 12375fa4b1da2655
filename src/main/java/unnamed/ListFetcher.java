package unnamed;

/**
 * Background job that loads the image list and turns it into the download menu. Item 0 is always
 * the built-in sheet.
 */
final class ListFetcher implements Runnable {
    private final DownloadScreen screen;

    ListFetcher(DownloadScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        System.out.println("start get images data");
        screen.loader = new ImageLoader(screen.serverUrl);

        try {
            screen.images = screen.loader.fetchImageList(screen.useOnline);
            // The 2 s pause holds state 1, so the waiting text stays up before the menu replaces
            // it.
            Thread.sleep(2000);
        } catch (Exception e) {
            // on exception of retrieving data, fall back to the local image list
            System.out.println("Error in getting data online, using local data");
            // The network error shows for about 1.3 s. Then the local list replaces it and state 2
            // follows.
            screen.state = 4;

            try {
                Thread.sleep(1300);
                screen.useOnline = false;
                screen.images = screen.loader.fetchImageList(screen.useOnline);
            } catch (Exception e2) {
                System.out.println("Error in getting data locally. " + e2);
                // neither list loaded, so the menu holds only the built-in sheet
                screen.images = new ImageInfo[0];
            }
        }
        // create a new menu:
        String items[] = new String[screen.images.length + 1];
        // Menu index i + 1 maps to images[i]. ImageFetcher relies on this offset.
        items[0] = "Tira Tiles";
        for (int i = 0; i < screen.images.length; i++) {
            items[i + 1] = screen.images[i].name;
            System.out.println("m " + items[i + 1]);
        }
        screen.items = items;
        // update the menu for the view to the list of possible sheets
        screen.state = 2;
    }

}
