package unnamed;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Image;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;

/**
 * Loads the image list and image sheets, locally or from the image server
 */
public final class ImageLoader {

	/**
	 * File names are appended to this base after a '/'.
	 */
	public String serverUrl = null;
	// the connection to the online image list, closed once the list is read
	private HttpConnection conn = null;
	public ImageLoader(String base) {
		serverUrl = base;
	}
	
	/**
	 * Expects a tiratiles root, then num_entries text, then image elements each holding name,
	 * filename and length in that order. Exactly num_entries entries are returned. A negative
	 * count, or more or fewer entries than declared, throws.
	 */
	public final ImageInfo[] fetchImageList(boolean online) throws Exception {

		KXmlParser xr = new KXmlParser();

		InputStreamReader in = null;
		try {
			// Open the XML file and create a reader
			// Read past all the nested structures using the xmlreader
			in = openXml(online);
			xr.setInput(in);
			xr.next();
			xr.require(XmlPullParser.START_TAG, null, "tiratiles");
			xr.nextTag();
			xr.require(XmlPullParser.START_TAG, null, "num_entries");
			xr.next();
			xr.require(XmlPullParser.TEXT, null, null);
			int count = Integer.parseInt(xr.getText());
			if (count < 0) {
				throw new Exception("Invalid number of entries: " + count);
			}
			Vector entries = new Vector();
			while (xr.next() != XmlPullParser.END_DOCUMENT) { // until the end of the document
				if (xr.getEventType() == XmlPullParser.START_TAG) { // check start of section
					xr.require(XmlPullParser.START_TAG, null, "image");
					xr.nextTag();
					// These lines print on every entry, successful or not. The last one printed
					// before an exception shows which field failed.
					log("Problem parsing the XML file 1");
					// get the name
					xr.require(XmlPullParser.START_TAG, null, "name");
					xr.next();
					xr.require(XmlPullParser.TEXT, null, null);
					String name = xr.getText();

					// The first nextTag reaches the field's closing tag and the second reaches the
					// next start tag.
					xr.nextTag();
					xr.nextTag();
					log("Problem parsing the XML file 2");
					// Enter new section
					xr.require(XmlPullParser.START_TAG, null, "filename");
					xr.next();
					xr.require(XmlPullParser.TEXT, null, null);
					String filename = xr.getText();

					xr.nextTag();
					xr.nextTag();
					log("Problem parsing the XML file 3");
					// Enter new section
					xr.require(XmlPullParser.START_TAG, null, "length");
					xr.next();
					xr.require(XmlPullParser.TEXT, null, null);

					int length = Integer.parseInt(xr.getText());

					xr.nextTag();
					xr.nextTag();
					log("Problem parsing the XML file 4");
					// Enter new section
					xr.require(XmlPullParser.END_TAG, null, "image");

					log("Problem parsing the XML file 5");
					// Add values to image names array
					if (entries.size() >= count) {
						throw new Exception("More images than the declared "
								+ count + " entries");
					}
					entries.addElement(new ImageInfo(name, filename, length));
				}
			}

			// A count mismatch also fails when there are fewer entries than declared.
			if (entries.size() != count) {
				throw new Exception("Expected " + count + " images, found "
						+ entries.size());
			}
			ImageInfo[] images = new ImageInfo[count];
			entries.copyInto(images);

			for (int k = 0; k < images.length; k++) {
				log(images[k].name + " " + images[k].fileName + " "
						+ images[k].length);
			}

			return images;
		} catch (Exception e) {
			System.out.println("Problem parsing the XML file" + e);
			// Only the text of the cause is kept in the rethrown Exception.
			throw new Exception(e.toString());
		} finally {
			// close the list's stream and connection, read or not
			if (in != null) {
				in.close();
			}
			if (conn != null) {
				conn.close();
				conn = null;
			}
		}
	}

	/**
	 * Returns null instead of throwing when the stream cannot be opened.
	 */
	private InputStreamReader openXml(boolean online) {
		try {
			if (online) {
				System.out.println(serverUrl + "/images.xml");
				conn = (HttpConnection) Connector
						.open(serverUrl + "/images.xml");
				return new InputStreamReader(conn.openInputStream());
			}
			else {
				return new InputStreamReader(getClass()
						.getResourceAsStream("/images.xml"));
			}
		} catch (Exception e) {
			System.out.println("Problem opening stream to XML " + e.toString());

		}
		return null;
	}

	private static void log(String l) {
		System.out.println(l);
	}

	/**
	 * Returns null on any failure. The online branch also installs the sheet through
	 * Tile.setSheet, while the local branch only returns it.
	 */
	public final Image loadImage(boolean online, ImageInfo info)
	{
		Image image = null;
		try {
			if (online) {
				HttpConnection sheetConn = (HttpConnection) Connector
						.open(serverUrl + "/" + info.fileName);
				InputStream in = null;
				try {
					in = sheetConn.openInputStream();
					image = Image.createImage(in);
				} finally {
					// close the sheet's stream and connection, read or not
					if (in != null) {
						in.close();
					}
					sheetConn.close();
				}
				Tile.setSheet(image);
			} else {
				image = Image.createImage("/" + info.fileName);
			}
			// failure in this block of code sets the image equal to null,
			// causing the game to use the default image
		} catch (Exception e) {
			System.out.println("Problems creating image server " + e);
		}
		return image;
	}
}
