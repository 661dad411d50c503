/*
 * Downloads a list of media files from a web server to the device's external storage, one file per
 * frame, and draws a progress bar while it works. setup fetches an index into list_img.csv under
 * the storage root, reads its lines and draws the title and empty bar. draw then takes one
 * "name;url" line per frame, checks that the name resolves under the storage root, and calls
 * SaveImage. SaveImage downloads when the local file is missing or its length differs from the
 * server's HEAD Content-Length. setup must run before draw, which shares rootpath, lines and the
 * counter i with it.
 */
package processing.test.synchro_debrouillards;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

import processing.core.PApplet;
import processing.core.PFont;

public class Synchro_debrouillards extends PApplet {

// on fixe un globale entier
int i;
/**
 * Count of index lines; it divides the bar width into equal segments.
 */
int Number_file;
static String rootpath;
PFont texte_font;
String[] lines;

public void setup() {
        background(255);
        rootpath = Environment.getExternalStorageDirectory().getAbsolutePath();
        texte_font = loadFont("CurseCasualJVE-48.vlw");
        textFont(texte_font, displayWidth/20);
        textAlign(CENTER, CENTER);
        frameRate(30);
        fill(255);
        // The index also goes through SaveImage, so it is fetched again only when missing or when
        // its size differs.
        SaveImage(rootpath+"/list_img.csv", "http://www.sync-host.example/parcours/mobilo_cellule/list_img.idx");
        lines = loadStrings(rootpath+"/list_img.csv");
        // A missing or unreadable index becomes an empty array, so draw goes straight to the
        // summary and shows 0.
        if (lines == null) lines = new String[0];
        Number_file = lines.length;
         // fond gris
        fill (125);
        text("Synchronisation des médias en cours...", displayWidth/2, displayHeight/5);
        // cadres
        noStroke();
        // cadre est
        rect(displayWidth/10.0f, displayHeight/2, displayWidth-(displayWidth*2/10.0f), displayHeight/10.0f);
}


public void draw() {
        // One line per frame; after the last one the else branch runs once and pushes i past
        // lines.length, so later frames draw nothing.
        if (i < lines.length) {
                // Télécharge un fichier
                String[] pieces = split(lines[i], ';');
                String imageName1 = pieces[0];
                // A line with no separator gives an empty URL, so the size check in SaveImage
                // compares against 0.
                String imageURL1 = pieces.length > 1 ? pieces[1] : "";
                if (isUnderRoot(imageName1)) {
                        SaveImage(rootpath+"/"+imageName1, imageURL1);
                } else {
                        println("Nom de fichier ignoré "+imageName1);
                }
                // Crée une barre de progression
                fill(88, 200, 84);
                // Example: displayWidth 1000 with 20 lines gives an 800-wide bar of 40-wide
                // segments, so i=3 fills x 220 to 260.
                float LARGEUR = (displayWidth-(displayWidth*2/10.0f))/Number_file;
                float HAUTEUR = displayHeight/10.0f;
                rect(displayWidth/10.0f+i*LARGEUR, displayHeight/2, LARGEUR, HAUTEUR);
                // Efface les textes
                fill(255);
                // Clears the top half to erase the old counter; the bar starts at displayHeight/2,
                // so it is kept.
                rect(0, 0, displayWidth, displayHeight*5/10.0f);
                // Afficher les textes
                // fond gris
                fill (125);
                text("Synchronisation des médias en cours...", displayWidth/2, displayHeight/5);
                // Incremented before drawing so the counter shows how many lines are done,
                // counting from 1.
                i++;
                text(i + " / "+lines.length, displayWidth/2, displayHeight/2-(displayHeight/5.0f));
        } else if (i==lines.length) { // Afficher le bilan après le dernier téléchargement
                 i++;
                 fill (125);
                text(lines.length+" Médias à jour", displayWidth/2, (displayHeight*2)/5);
        }
}


public void SaveImage(String imageName2, String imageURL2 )
{
        // Taille mobile
        File f = new File(imageName2);
        // length() is 0 for a file that does not exist.
        int Taille_loc = PApplet.parseInt(f.length());

        int Taille_url = 0;
        // Taille web
        try {
                java.net.URL myURL = new java.net.URL(imageURL2);
                Taille_url = getFileSize(myURL);
        }
        catch (java.net.MalformedURLException e) {
        }
        println("Taille local "+imageName2+"   "+Taille_loc);
        println("Taille URL "+imageURL2+"   "+Taille_url);

        if (!f.exists()) {
                println("Le fichier n'existe pas, on télécharge ...");
                byte[] data = loadBytes(imageURL2);
                // If the download fails, nothing is written and any local copy stays.
                if (data != null) saveBytes(imageName2, data);
        }
        else {
                println("Le fichier existe");

                // Taille_url is -1 when the request fails or the server sends no length, so an
                // existing file is then fetched again.
                if (Taille_loc!=Taille_url) {
                        println("Mise à jour "+imageName2);
                        byte[] data = loadBytes(imageURL2);
                        if (data != null) saveBytes(imageName2, data);
                }
        }
}


private boolean isUnderRoot(String name) {
        try {
                File base = new File(rootpath).getCanonicalFile();
                // Canonical resolution collapses ".." and links, so a name like "../x" lands
                // outside base and is refused.
                File target = new File(base, name).getCanonicalFile();
                // The trailing separator keeps a sibling directory whose name starts with the
                // root's name from matching.
                String prefix = base.getPath().endsWith(File.separator) ? base.getPath() : base.getPath() + File.separator;
                return target.getPath().startsWith(prefix);
        } catch (IOException e) {
                return false;
        }
}


private int getFileSize(java.net.URL url) {
        java.net.HttpURLConnection conn = null;
        try {
                conn = (java.net.HttpURLConnection) url.openConnection();
                conn.setRequestMethod("HEAD");
                // Opening the stream sends the HEAD request, so the headers can be read.
                conn.getInputStream();
                return conn.getContentLength();
        } catch (IOException e) {
                return -1;
        } finally {
                if (conn != null) {
                        conn.disconnect();
                }
        }
}
  public int sketchWidth() { return displayWidth; }
  public int sketchHeight() { return displayHeight; }
  public String sketchRenderer() { return "processing.opengl.PGraphics2D"; }
}
