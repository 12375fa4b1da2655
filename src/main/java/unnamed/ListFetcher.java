package unnamed;

/**
 * Background job that loads the image list and turns it into the download menu. Item 0 is always
 * the built-in sheet.
 */
final class ListFetcher implements Runnable {
    private final DownloadScreen pfriend;

    ListFetcher(DownloadScreen x) {
        pfriend = x;
    }

    public final void run() {
        System.out.println("start get images data");
        pfriend.loader = new ImageLoader(pfriend.serverUrl);

        try {
            pfriend.images = pfriend.loader.fetchImageList(pfriend.useOnline);
            // The 2 s pause holds state 1, so the waiting text stays up before the menu replaces
            // it.
            Thread.sleep(2000);
        } catch (Exception e) {
            // on exception of retrieving data, fall back to the local image list
            System.out.println("Error in getting data online, using local data");
            // The network error shows for about 1.3 s. Then the local list replaces it and state 2
            // follows.
            pfriend.state = 4;

            try {
                Thread.sleep(1300);
                pfriend.useOnline = false;
                pfriend.images = pfriend.loader.fetchImageList(pfriend.useOnline);
            } catch (Exception e2) {
                System.out.println("Error in getting data locally. " + e2);
                // neither list loaded, so the menu holds only the built-in sheet
                pfriend.images = new ImageInfo[0];
            }
        }
        // create a new menu:
        String items[] = new String[pfriend.images.length + 1];
        // Menu index i + 1 maps to images[i]. ImageFetcher relies on this offset.
        items[0] = "Tira Tiles";
        for (int i = 0; i < pfriend.images.length; i++) {
            items[i + 1] = pfriend.images[i].name;
            System.out.println("m " + items[i + 1]);
        }
        pfriend.items = items;
        // update the menu for the view to the list of possible sheets
        pfriend.state = 2;
    }

}
