package PritaVex;

import javax.swing.ImageIcon;

/** Loads the images shipped with the driver from its class path. */
class ResourceLoader {
	static ImageIcon loadIcon(String path) {
		return new ImageIcon(ResourceLoader.class.getResource(path));
	}
}
