/*
 * Reads a resource manifest from the classpath, then loads the images, fonts, dictionaries, raw
 * files and sounds it lists through libGDX file handles. initLoader must run first: it parses the
 * manifest into one ResourceInfo array, picks a resolution folder from the screen size and sets
 * isLoaderInit, which initFontHandler, initDicoHandler and loadSpriteImage check before loading.
 * Every later method finds its entries by arithmetic on the per-kind counts, so the manifest must
 * list images, then texts, then fonts, then raw files, then sounds. Fonts, dictionaries and sounds
 * are handed to FontHandler, DicoHandler and AudioHandler, sprite images are filled in place, and
 * raw bytes are returned to the caller.
 */
package com.lorrator.loader;

import com.lorrator.audio.AudioHandler;
import com.lorrator.audio.SoundImpl;
import com.lorrator.component.image.SpriteImage;
import com.lorrator.exception.EndOfAppilcationException;
import com.lorrator.graphic.ImageImpl;
import com.lorrator.math.Dimention;
import com.lorrator.math.Maths;
import com.lorrator.text.DicoHandler;
import com.lorrator.text.Font;
import com.lorrator.text.FontHandler;
import com.lorrator.utils.Trace;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Scanner;

/**
 * Single shared instance from getInstance, with all loading state in its fields. The array is laid
 * out by kind: with 10 images, 2 texts, 3 fonts, 1 raw file and 4 sounds it has 20 slots, with
 * texts at 10-11, fonts at 12-14, the raw file at 15 and sounds at 16-19.
 */
public class Loader 
{
	/**
	 * Relative name resolved with Gdx.files.classpath, so the manifest must sit at the classpath
	 * root.
	 */
	private final String RESSOURCE_INFO_PATH = "resourcesInfo.txt";
	
	/**
	 * SEUIL_FORCE_RESOLUTION it is a ratio, the number of pixel cumulated (area) can vary between some resolution. If the actual resolution (area) differ of
	 * more than this ratio from the best resolution define in the configuration file, the resolution must be forced.
	 */
	private final static double SEUIL_FORCE_RESOLUTION = 0.2;
	
	/**
	 * Section headers: a manifest line starting with one of these makes initLoader hand the
	 * scanner to the matching scan method, which consumes the lines after it. Matching is
	 * case-sensitive, so count lines such as "Image number : " never start an IMAGE block.
	 */
	private final static String TAG_IMAGE = "IMAGE";
	private final static String TAG_TEXT = "TEXT";
	private final static String TAG_FONT = "FONT";
	private final static String TAG_RAW_FILE = "RAW FILE";
	private final static String TAG_SOUND_FILE = "SOUND FILE";
	
	/**
	 * Created lazily by getInstance and kept afterwards.
	 */
	private static Loader loaderInstance;

	/**
	 * ressourceInfos it is an array who contain all the metadata of every file use in the game.
	 */
	private ResourceInfo[] ressourceInfos;

	/**
	 * ressourceImageNumber it is the number of image in the folder define by the destinationFolderImagePath.
	 */
	private int ressourceImageNumber;

	
	/**
	 * Landscape size (longer side first) of the resolution chosen by computeBestResolution; stays
	 * null if that method never runs.
	 */
	private Dimention screenSizeForce;
	
	/**
	 * Boolean isMustForceResolution allow to know if the best resolution find base on the size of the device screen must be forced.
	 */
	private boolean isMustForceResolution;

	
	/**
	 * ressourceTextNumber it is the number of text file (dico) in the folder define by the destinationFolderTextPath.
	 */
	private int ressourceTextNumber;

	/**
	 * ressourceCounter it is a simple counter.
	 */
	private int ressourceCounter;

	/**
	 * resolutionList list of directory name, a folder base on a resolution contain the images for this resolution.
	 * The loader question the device and choose the right folder.
	 */
	private String[] resolutionList;

	/**
	 * resolutionIndex it is the index which point in the resolutionList of the active resolution.
	 */
	private int resolutionIndex = -1;

	/**
	 * ressourceNumber Number of ressource to load, regroup all kind of ressource (image, text, font, raw and sound)
	 */
	private int ressourceNumber;

	/**
	 * isLoaderInit it is a boolean set to true when the loader must know if are already load properly.
	 */
	private boolean isLoaderInit;

	/**
	 * destinationFolderImagePath it is the name of the folder where are regroup all the ressources image that the game use.
	 */
	private String destinationFolderImagePath;

	/**
	 * destinationFolderDataPath it is the name of the folder where are regroup all the data for the image that the game use.
	 */
	private String destinationFolderDataPath;

	/**
	 * destinationFolderTextPath it is the name of the folder where are regroup all the dico that the game use.
	 */
	private String destinationFolderTextPath;

	/**
	 * destinationFolderFontPath it is the name of the folder where are regroup all the fonts that the game use.
	 */
	private String destinationFolderFontPath;

	/**
	 * destinationFolderRawFilePath it is the name of the folder where are regroup all the raw data that the game use.
	 */
	private String destinationFolderRawFilePath;

	/**
	 * destinationFolderSoundFilePath it is the name of the folder where are regroup all the sound data that the game use.
	 */
	private String destinationFolderSoundFilePath;

	/**
	 * ressourceFontNumber it is the number of ressource font for the game.
	 */
	private int ressourceFontNumber;

	/**
	 * ressourceRawFileNumber it is the number of ressource raw data for the game.
	 */
	private int ressourceRawFileNumber;

	/**
	 * ressourceSoundFileNumber it is the number of ressource sound data for the game.
	 */
	private int ressourceSoundFileNumber;

	/**
	 * Private so that getInstance is the only way to get a loader.
	 */
	private Loader()
	{
		
	}
	
	/**
	 * Returns the shared loader, creating it on the first call; later calls return the same object
	 * with its loaded state.
	 */
	public static Loader getInstance()
	{
		if(loaderInstance == null)
		{
			loaderInstance = new Loader();
		}
		return loaderInstance;
	}
	
	/**
	 * Init the loader, read the info file resourcesInfo.txt from the classpath
	 */
	public void initLoader(int screenWidth, int screenHeight)
	{
		Trace.info("Loader initialisation.");

		// The whole manifest is read into one string and scanned line by line; each line is tested
		// against every prefix below, so it only sets the value whose label it starts with.
		FileHandle ressourceFile = Gdx.files.classpath(RESSOURCE_INFO_PATH);
		Scanner scanner = new Scanner(ressourceFile.readString());
		// ressourceCounter is the next free slot: each scan method writes there and advances it,
		// so entries fill the array in manifest order.
		ressourceCounter = 0;
		ressourceNumber = 0;
		while (scanner.hasNext())
		{
			String line = scanner.nextLine();

			if(line.startsWith("Resolution List : "))
			{
				// Entries are split on ';' and each must have the form widthxheight, because
				// computeBestResolution parses both sides as integers.
				resolutionList = line.replace("Resolution List : ", "").split(";");
				
				// Computed only while no index is set, so a value given to setResolution before
				// initLoader wins, and a second initLoader keeps the earlier choice.
				if(resolutionIndex == -1)
				{
					resolutionIndex = computeBestResolution(resolutionList, screenWidth, screenHeight);
				}
			}

			// Folder values are kept verbatim after the label; each load method decides whether a
			// separator and a resolution folder follow.
			if (line.startsWith("Destination folder image : "))
			{
				destinationFolderImagePath = line.replace("Destination folder image : ", "");
			}

			if (line.startsWith("Destination folder data : "))
			{
				destinationFolderDataPath = line.replace("Destination folder data : ", "");
			}

			if (line.startsWith("Destination folder text : "))
			{
				destinationFolderTextPath = line.replace("Destination folder text : ", "");
			}

			if (line.startsWith("Destination folder font : "))
			{
				destinationFolderFontPath = line.replace("Destination folder font : ", "");
			}

			if (line.startsWith("Destination folder raw file : "))
			{
				destinationFolderRawFilePath = line.replace("Destination folder raw file : ", "");
			}

			if (line.startsWith("Destination folder sound file : "))
			{
				destinationFolderSoundFilePath = line.replace("Destination folder sound file : ", "");
			}

			if (line.startsWith("Image number : "))
			{
				ressourceImageNumber = Integer.parseInt(line.replace("Image number : ", ""));
			}

			if (line.startsWith("Language number : "))
			{
				ressourceTextNumber = Integer.parseInt(line.replace("Language number : ", ""));
			}

			if (line.startsWith("Font number : "))
			{
				ressourceFontNumber = Integer.parseInt(line.replace("Font number : ", ""));
			}
			
			if (line.startsWith("Raw file number : "))
			{
				ressourceRawFileNumber = Integer.parseInt(line.replace("Raw file number : ", ""));
			}
			
			if (line.startsWith("Sound file number : "))
			{
				ressourceSoundFileNumber = Integer.parseInt(line.replace("Sound file number : ", ""));
				
				// The total and the array are set only here, so the Sound file number line must
				// come after the other four counts and before any section block; a count read
				// later would not be included in the size.
				ressourceNumber = ressourceImageNumber + ressourceTextNumber + ressourceFontNumber + ressourceRawFileNumber + ressourceSoundFileNumber;
				ressourceInfos = new ResourceInfo[ressourceNumber];
			}

			// Each scan method reads the lines after the header itself, so the outer loop resumes
			// after the block.
			if (line.startsWith(TAG_IMAGE))
			{
				scanImageInfo(scanner);
			}

			if (line.startsWith(TAG_TEXT))
			{
				scanTextInfo(scanner);
			}
			
			if (line.startsWith(TAG_FONT))
			{
				scanFontInfo(scanner);
			}
			
			if (line.startsWith(TAG_RAW_FILE))
			{
				scanRawFileInfo(scanner);
			}
			
			if (line.startsWith(TAG_SOUND_FILE))
			{
				scanSoundFileInfo(scanner);
			}
		}

		Trace.trace(Trace.TRACE_LOADER, "------------");
		Trace.trace(Trace.TRACE_LOADER, "  destinationFolderImagePath     : " + this.destinationFolderImagePath);
		Trace.trace(Trace.TRACE_LOADER, "  destinationFolderDataPath      : " + this.destinationFolderDataPath);
		Trace.trace(Trace.TRACE_LOADER, "  destinationFolderTextPath      : " + this.destinationFolderTextPath);
		Trace.trace(Trace.TRACE_LOADER, "  destinationFolderFontPath      : " + this.destinationFolderFontPath);
		Trace.trace(Trace.TRACE_LOADER, "  destinationFolderRawFilePath   : " + this.destinationFolderRawFilePath);
		Trace.trace(Trace.TRACE_LOADER, "  destinationFolderSoundFilePath : " + this.destinationFolderSoundFilePath);
		Trace.trace(Trace.TRACE_LOADER, "  ressource number               : " + ressourceNumber);
		Trace.trace(Trace.TRACE_LOADER, "");

		// Reused only to number the trace output; up to here it was the fill pointer.
		ressourceCounter = 0;

		for (ResourceInfo ri : ressourceInfos)
		{
			Trace.trace(Trace.TRACE_LOADER, "  New ressource [" + ressourceCounter + "] found : \n" + ri);
			ressourceCounter++;
		}

		Trace.trace(Trace.TRACE_LOADER, "------------");

		// Set once parsing is complete; the load methods refuse to run until this is true.
		isLoaderInit = true;

		scanner.close();

		Trace.info("Loader initialisation done.\n");
	}

	/**
	 * Initialize the raw file ressourceInfo object
	 * @param scanner line scanner
	 */
	private void scanRawFileInfo(Scanner scanner)
	{
		// Consumes the one line after the header and strips its label; type 3 marks a raw-file
		// entry for loadRawData.
		String file = scanner.nextLine().replace("file : ", "");
		ResourceInfo ri = new ResourceInfo();
		ri.type = ResourceInfo.TYPE_RAW_FILE;
		ri.rawDataFile = file;
		ressourceInfos[ressourceCounter] = ri;
		ressourceCounter++;
	}

	/**
	 * Initialize the sound ressourceInfo object
	 * @param scanner line scanner
	 */
	private void scanSoundFileInfo(Scanner scanner)
	{
		// Type 4 marks a sound entry; initSound reads these after all raw entries.
		String file = scanner.nextLine().replace("file : ", "");
		ResourceInfo ri = new ResourceInfo();
		ri.type = ResourceInfo.TYPE_SOUND_FILE;
		ri.soundDataFile = file;
		ressourceInfos[ressourceCounter] = ri;
		ressourceCounter++;
	}

	
	/**
	 * Initialize the font object
	 * @param scanner line scanner
	 */
	private void scanFontInfo(Scanner scanner)
	{
		// A font block is exactly three lines in this order: name, imagefile, datafile. Type 2
		// marks a font entry.
		String name = scanner.nextLine().replace("name : ", "");
		String imagefile = scanner.nextLine().replace("imagefile : ", "");
		String dataFile = scanner.nextLine().replace("datafile : ", "");
	
		ResourceInfo ri = new ResourceInfo();
		ri.type = ResourceInfo.TYPE_FONT;
		ri.fontName = name;
		ri.fontImageFile = imagefile;
		ri.fontDataFile = dataFile;
		ressourceInfos[ressourceCounter] = ri;
		ressourceCounter++;
	}

	/**
	 * Initialize the text (dico) object
	 * @param scanner line scanner
	 */
	private void scanTextInfo(Scanner scanner)
	{
		// A text block is two lines, lang then datafile; type 1 marks a dictionary entry.
		String lang = scanner.nextLine().replace("lang : ", "");
		String dataFile = scanner.nextLine().replace("datafile : ", "");

		ResourceInfo ri = new ResourceInfo();
		ri.type = ResourceInfo.TYPE_TEXT;
		ri.textLang = lang;
		ri.textDataFile = dataFile;
		ressourceInfos[ressourceCounter] = ri;
		ressourceCounter++;
	}

	/**
	 * Initialize the image object
	 * @param scanner line scanner
	 */
	private void scanImageInfo(Scanner scanner)
	{
		String name = scanner.nextLine().replace("name : ", "");
		String type = scanner.nextLine().replace("type : ", "");
		String datafile = scanner.nextLine().replace("datafile : ", "");
		// Number of dataImage lines that follow; it sizes the array and is stored as
		// imageDataNumber for readImages.
		int dataImageNumber = Integer.parseInt(scanner.nextLine().replace("dataImageNumber : ", ""));

		// One line is read ahead, so one extra line after the last dataImage is consumed and
		// dropped. With a count of 2 the lines A, B and C are read, A and B are stored and C is
		// discarded; with 0 the single line read is discarded.
		String line = scanner.nextLine();
		String[] dataImage = new String[dataImageNumber];
		for (int i = 0; i < dataImage.length; i++)
		{
			dataImage[i] = line.replace("dataImage : ", "");
			line = scanner.nextLine();
		}

		ResourceInfo ri = new ResourceInfo();
		ri.type = ResourceInfo.TYPE_IMAGE;
		ri.imageName = name;
		ri.imageDatafile = datafile;
		ri.imageDataNumber = dataImageNumber;
		ri.imageData = dataImage;

		// Maps type names to the codes SpriteImage.setType receives in loadSpriteImage; a name not
		// listed leaves imageType as ResourceInfo initialises it.
		if (type.equals("TYPE_IN_MANY_OUT_MONO"))
		{
			ri.imageType = SpriteImage.TYPE_IN_MANY_OUT_MONO;
		}
		else if (type.equals("TYPE_IN_MANY_OUT_MANY"))
		{
			ri.imageType = SpriteImage.TYPE_IN_MANY_OUT_MANY;
		}
		else if (type.equals("TYPE_IN_MONO_OUT_MONO"))
		{
			ri.imageType = SpriteImage.TYPE_IN_MONO_OUT_MONO;
		}
		else if (type.equals("TYPE_SIMPLE"))
		{
			ri.imageType = SpriteImage.TYPE_SIMPLE;
		}		
		else if (type.equals("TYPE_ICON"))
		{
			ri.imageType = SpriteImage.TYPE_ICON;
		}

		ressourceInfos[ressourceCounter] = ri;
		ressourceCounter++;
	}

	/**
	 * Load all the fonts and give them to the FontHandler
	 */
	public void initFontHandler()
	{
		// Needs the counts and entries parsed by initLoader.
		if (!isLoaderInit)
		{
			Trace.error("The loader isn't ready\nLoad dico failed !");
			throw new EndOfAppilcationException(EndOfAppilcationException.EXIT_FAIL, "Load dico failed.");
		}

		Font[] fonts = new Font[ressourceFontNumber];
		for (int fontCounter = 0; fontCounter < fonts.length; fontCounter++)
		{
			Font font = new Font();
			// Fonts follow all images and texts: with 10 images and 2 texts, font 0 is entry 12
			// and font 2 is entry 14.
			int ressourceIndex = ressourceImageNumber + fontCounter + ressourceTextNumber;
			
			font.name = ressourceInfos[ressourceIndex].fontName;

			loadSpriteImageFont(font, ressourceIndex);
			
			fonts[fontCounter] = font;
		}

		FontHandler.setFonts(fonts);
	}
	
	/**
	 * Builds a single-texture sprite for a font from two files in the chosen resolution folder
	 * under the font path, a binary frame table and one image holding every glyph. initFontHandler
	 * passes the font's manifest index, which the SpriteImage also keeps.
	 */
	public void loadSpriteImageFont(Font font, int ressourceIndex)
	{
		SpriteImage spriteImageFont = new SpriteImage(ressourceIndex);
		font.image = spriteImageFont;
		spriteImageFont.setType(SpriteImage.TYPE_IN_MONO_OUT_MONO);

		// Seven columns per frame: each record's leading byte goes in column 6 and the six shorts
		// after it in columns 0 to 5.
		int[][] framOffset;
					
		//Read font parameter info
		String dataFile = destinationFolderFontPath + "/" + resolutionList[resolutionIndex] + ressourceInfos[ressourceIndex].fontDataFile;
		try
		{
			int i;
			short framNumber;
			int width;
			int height;
			Trace.trace(Trace.TRACE_LOADER, "file          : " + dataFile);

			FileHandle file = Gdx.files.classpath(dataFile);
			// Read in this order: short frame count, short width, short height, then per frame one
			// byte and six shorts (13 bytes), then four ints and a UTF string. Three frames take 6
			// + 3 × 13 = 45 bytes before the ints.
			DataInputStream stream = new DataInputStream(file.read());

			framNumber = stream.readShort();
			width = stream.readShort();
			height = stream.readShort();
			framOffset = new int[framNumber][SpriteImage.FRAM_INFO_SIZE];
			for (i = 0; i < framNumber; i++)
			{
				framOffset[i][SpriteImage.FRAM_COPY_OF] = stream.readByte();
				framOffset[i][SpriteImage.FRAM_POS_X] = stream.readShort();
				framOffset[i][SpriteImage.FRAM_POS_Y] = stream.readShort();
				framOffset[i][SpriteImage.FRAM_WIDTH] = stream.readShort();
				framOffset[i][SpriteImage.FRAM_HEIGHT] = stream.readShort();
				framOffset[i][SpriteImage.FRAM_OFFSET_X] = stream.readShort();
				framOffset[i][SpriteImage.FRAM_OFFSET_Y] = stream.readShort();
			}
			spriteImageFont.setFramOffset(framOffset);

			spriteImageFont.height = height;
			spriteImageFont.width = width;

			// These four ints follow the frame table in the stream, so they can only be read after
			// it.
			font.offsetReplaceInImage = stream.readInt();
			font.heightFont = stream.readInt();
			font.spaceWidth = stream.readInt();
			font.charSpace = stream.readInt();

			String reverseString = stream.readUTF();
			font.setReverseString(reverseString);
						
			// Runs after the table because offsetReplaceInImage comes later in the stream: column
			// 4 is cleared and column 5 is shifted down, so 10 with an offset of 3 becomes 7.
			for (i = 0; i < framNumber; i++)
			{
				framOffset[i][SpriteImage.FRAM_OFFSET_X] = 0;
				framOffset[i][SpriteImage.FRAM_OFFSET_Y] -= font.offsetReplaceInImage;
			}
			
			stream.close();

			Trace.trace(Trace.TRACE_LOADER, "width         : " + width);
			Trace.trace(Trace.TRACE_LOADER, "height        : " + height);
			Trace.trace(Trace.TRACE_LOADER, "framNumber    : " + framNumber);
			Trace.trace(Trace.TRACE_LOADER, "reverseString : " + reverseString);
			Trace.trace(Trace.TRACE_LOADER, "offset        : " + font.offsetReplaceInImage);
			Trace.trace(Trace.TRACE_LOADER, "heightFont    : " + font.heightFont);
			Trace.trace(Trace.TRACE_LOADER, "spaceWidth    : " + font.spaceWidth);
			Trace.trace(Trace.TRACE_LOADER, "charSpace     : " + font.charSpace);

			for (i = 0; i < framNumber; i++)
			{
				StringBuilder sb = new StringBuilder();
				sb.append(String.format("%1$02d", i));
				sb.append(String.format(" %1$ 2d", framOffset[i][SpriteImage.FRAM_COPY_OF]));
				sb.append(String.format(" %1$ 3d", framOffset[i][SpriteImage.FRAM_POS_X]));
				sb.append(String.format(" %1$ 3d", framOffset[i][SpriteImage.FRAM_POS_Y]));
				sb.append(String.format(" %1$ 3d", framOffset[i][SpriteImage.FRAM_WIDTH]));
				sb.append(String.format(" %1$ 3d", framOffset[i][SpriteImage.FRAM_HEIGHT]));
				sb.append(String.format(" %1$ 3d", framOffset[i][SpriteImage.FRAM_OFFSET_X]));
				sb.append(String.format(" %1$ 3d", framOffset[i][SpriteImage.FRAM_OFFSET_Y]));
				Trace.trace(Trace.TRACE_LOADER, sb);
			}
						
			
			//Read font Image info
			ImageImpl[] images = new ImageImpl[1];

			FileHandle pixmapFile = Gdx.files.classpath(destinationFolderFontPath + "/" + resolutionList[resolutionIndex] + ressourceInfos[ressourceIndex].fontImageFile);
			images[0] = new ImageImpl(new Texture(pixmapFile));
			
			spriteImageFont.setImages(images);
			// State 1 is set only after frame data, size and texture are all in place.
			spriteImageFont.setState(SpriteImage.STATE_LOAD);
			Trace.trace(Trace.TRACE_LOADER, "Read image info done.\n");	
			
		}
		catch (IOException e)
		{
			// A short or unreadable data file ends the application through
			// EndOfAppilcationException instead of leaving a half-built font.
			Trace.error("The read in file failed : " + dataFile);
			e.printStackTrace();
			throw new EndOfAppilcationException(EndOfAppilcationException.EXIT_FAIL, "Load file failed.");
		}		
	}

	/**
	 * Read all the dico files and load them in memory
	 */
	public void initDicoHandler()
	{
		if (!isLoaderInit)
		{
			Trace.error("The loader isn't ready\nLoad dico failed !");
			throw new EndOfAppilcationException(EndOfAppilcationException.EXIT_FAIL, "Load dico failed.");
		}

		// Both arrays go to DicoHandler before they are filled; the loop then writes into them in
		// place.
		String[] availableLanguage = new String[ressourceTextNumber];		
		byte[][][] dicoContent = new byte[ressourceTextNumber][][];		
		DicoHandler.setAvailableLanguage(availableLanguage);
		DicoHandler.setContent(dicoContent);
		
		for (int langRessourceIndex = 0; langRessourceIndex < ressourceTextNumber; langRessourceIndex++)
		{
			// Texts sit right after the images, so with 10 images language 1 is entry 11. The path
			// is the text folder followed directly by the datafile name, with no resolution
			// folder.
			int ressourceIndex = langRessourceIndex + ressourceImageNumber;
			String dataFile = destinationFolderTextPath + ressourceInfos[ressourceIndex].textDataFile;		

			availableLanguage[langRessourceIndex] = ressourceInfos[ressourceIndex].textLang;
			try
			{
				FileHandle file = Gdx.files.classpath(dataFile);
				DataInputStream stream = new DataInputStream(file.read());

				// Each file starts with a reverse-char string, and DicoHandler receives one per
				// file, so after the loop it holds the value from the last language.
				String reverseChar = stream.readUTF();
				DicoHandler.setReverseChar(reverseChar);
							
				// Next come an int entry count and, for each entry, a short length followed by
				// that many bytes.
				int contentNumber = stream.readInt();
				dicoContent[langRessourceIndex] = new byte[contentNumber][]; 
				for(int contentCounter=0; contentCounter < contentNumber; contentCounter++)
				{
					int contentSize = stream.readShort();
					dicoContent[langRessourceIndex][contentCounter] = new byte[contentSize];
					stream.readFully(dicoContent[langRessourceIndex][contentCounter]);
				}
				
				stream.close();
				Trace.trace(Trace.TRACE_LOADER, "Read dico[" + availableLanguage[langRessourceIndex] + "] info done.\n");	

			}
			catch (IOException e)
			{
				Trace.error("The read in file failed : " + dataFile);
				e.printStackTrace();
				throw new EndOfAppilcationException(EndOfAppilcationException.EXIT_FAIL, "Load dico failed.");
			}	
		}
	}

	/**
	 * Read all sound in memory
	 */
	public void initSound()
	{
		Trace.trace(Trace.TRACE_LOADER, "Load sound start");

		SoundImpl[] soundList = new SoundImpl[ressourceSoundFileNumber];
		
		// Sounds are the last block: with 10 images, 2 texts, 3 fonts and 1 raw file they start at
		// entry 16. It relies on initLoader having run, since it reads the counts and entries
		// directly.
		int index = ressourceImageNumber + ressourceTextNumber + ressourceFontNumber + ressourceRawFileNumber;
		for(int i=0; i<soundList.length; i++)
		{
			ResourceInfo ri = ressourceInfos[index + i];
			String path = destinationFolderSoundFilePath + ri.soundDataFile;
			Trace.trace(Trace.TRACE_LOADER, "load at : " + path);
			
			// Each SoundImpl gets its position, which is also its index in soundList.
			soundList[i] = new SoundImpl(path, i);
		}
		
		AudioHandler.setSoundList(soundList);
		
		Trace.trace(Trace.TRACE_LOADER, "Load sound done");		
	}

	/**
	 * Return the content of the raw file number rawDataIndex
	 * @param rawDataIndex index of the raw file
	 * 
	 * @return the content of the raw file
	 */
	public byte[] loadRawData(int rawDataIndex)
	{
		Trace.trace(Trace.TRACE_LOADER, "Load RawData start");
		// Raw files come after images, texts and fonts: with 10 images, 2 texts and 3 fonts,
		// rawDataIndex 0 reads entry 15.
		int startIndex = ressourceImageNumber + ressourceTextNumber + ressourceFontNumber;
		byte[] toReturn = null;
		
		Trace.trace(Trace.TRACE_LOADER, "rawDataIndex : "+rawDataIndex);
		ResourceInfo ri = ressourceInfos[startIndex + rawDataIndex];
		try
		{
			// The path is the raw folder, a separator and the file name, with no resolution
			// folder.
			FileHandle file = Gdx.files.classpath(destinationFolderRawFilePath +"/" + ri.rawDataFile);
			toReturn = file.readBytes();
		}
		catch(GdxRuntimeException e)
		{
			// A missing or unreadable file is only logged, and the method then returns null, so
			// callers must test the result.
			Trace.error("The loader failed for : " + ri.rawDataFile);
		}
		Trace.trace(Trace.TRACE_LOADER, "Load RawData done");
		
		return toReturn;
	}
	
	/**
	 * Read the texture { one or many depending of the kind } who decrit ressource (spriteImage)
	 * @param spriteImage the image to read
	 */
	public void loadSpriteImage(SpriteImage spriteImage)
	{
		// A null image and an uninitialised loader both end the application instead of returning.
		if (spriteImage == null)
		{
			Trace.error("LoadSpriteImage failed the image give is null!");
			throw new EndOfAppilcationException(EndOfAppilcationException.EXIT_FAIL, "Load sprite failed.");
		}
		if (!isLoaderInit)
		{
			Trace.error("The loader isn't ready\nLoad failed for : " + spriteImage);
			throw new EndOfAppilcationException(EndOfAppilcationException.EXIT_FAIL, "Load sprite failed.");
		}

		int ressourceIndex = spriteImage.getRessourceIndex();
		int ressourceType = ressourceInfos[ressourceIndex].imageType;
		String ressourceName = ressourceInfos[ressourceIndex].imageName;

		Trace.trace(Trace.TRACE_LOADER, "Load sprite image : [" + ressourceName + "," + ressourceIndex + "].");

		// The type must be set first: readImageInfo uses it to skip the data file for TYPE_SIMPLE
		// and TYPE_ICON, and readImages uses it to pick the path and the size source.
		spriteImage.setType(ressourceType);

		readImageInfo(spriteImage);

		// Must follow readImageInfo, because readImages sizes its array from getFramNumber once
		// the frame offsets have been set.
		readImages(spriteImage);

		// Reached only when both reads succeed, since every failure above throws.
		spriteImage.setState(SpriteImage.STATE_LOAD);

		Trace.trace(Trace.TRACE_LOADER, "Image load: " + spriteImage);
		Trace.trace(Trace.TRACE_LOADER, "Load sprite image done.\n");
	}

	/**
	 * Read all the images who decrit ressource
	 * @param spriteImage the image to read
	 */
	private void readImages(SpriteImage spriteImage)
	{
		int ressourceIndex = spriteImage.getRessourceIndex();
		// Count of data images for this resource only; it shadows the field of the same name.
		int ressourceImageNumber = ressourceInfos[ressourceIndex].imageDataNumber;
		FileHandle file;
		boolean findFram;

		ImageImpl[] images = new ImageImpl[spriteImage.getFramNumber()];
		int framCounter = 0;
		// i advances only when an image is stored, and framCounter skips frames for which
		// isDisplayIndex is false, so files fill only the displayed slots. With displayed frames 0
		// and 2 and two files, file 0 goes to slot 0, frame 1 is skipped and file 1 goes to slot
		// 2, leaving slot 1 null.
		for (int i = 0; i < ressourceImageNumber;)
		{
			findFram = false;
			while (!findFram)
			{
				if (spriteImage.isDisplayIndex(framCounter))
				{
					findFram = true;
				}
				else
				{
					framCounter++;
				}
			}

			// TYPE_ICON images are not stored per resolution
			if (spriteImage.getType() == SpriteImage.TYPE_ICON)
			{
				file = Gdx.files.classpath(destinationFolderImagePath + ressourceInfos[ressourceIndex].imageData[i]);
			}
			else
			{
				file = Gdx.files.classpath(destinationFolderImagePath + "/" + resolutionList[resolutionIndex] + ressourceInfos[ressourceIndex].imageData[i]);
			}

			try
			{
				// Texture creation failures arrive as GdxRuntimeException or
				// IllegalArgumentException; both are logged with the file name and end the
				// application.
				images[framCounter] = new ImageImpl(new Texture(file));

				framCounter++;
				i++;
			}
			catch(GdxRuntimeException e)
			{
				Trace.error("Load image failed : " + ressourceInfos[ressourceIndex].imageData[i]);
				e.printStackTrace();
				throw new EndOfAppilcationException(EndOfAppilcationException.EXIT_FAIL, "Load image failed.");
			}
			catch(IllegalArgumentException e)
			{
				Trace.error("Load image failed : " + ressourceInfos[ressourceIndex].imageData[i]);
				e.printStackTrace();
				throw new EndOfAppilcationException(EndOfAppilcationException.EXIT_FAIL, "Load image failed.");				
			}
		}

		spriteImage.setImages(images);

		// TYPE_SIMPLE and TYPE_ICON take their size from the image itself
		if (spriteImage.getType() == SpriteImage.TYPE_SIMPLE || spriteImage.getType() == SpriteImage.TYPE_ICON)
		{
			// For these types the size is taken from the texture in slot 0, since readImageInfo
			// read no data file for them.
			spriteImage.width = images[0].getWidth();
			spriteImage.height = images[0].getHeight();
		}
	}

	/**
	 * Read the data of a ressource (spriteImage)
	 * @param spriteImage the image to read
	 */
	private void readImageInfo(SpriteImage spriteImage)
	{
		// TYPE_SIMPLE and TYPE_ICON have no data file; readImages later sets their size from the
		// texture.
		if (spriteImage.getType() != SpriteImage.TYPE_SIMPLE && spriteImage.getType() != SpriteImage.TYPE_ICON)
		{
			Trace.trace(Trace.TRACE_LOADER, "Read image info.");
						
			int[][] framOffset;

			int ressourceIndex = spriteImage.getRessourceIndex();

			// Data files live under the data folder, in the subfolder of the chosen resolution.
			String dataFile = destinationFolderDataPath + "/" + resolutionList[resolutionIndex] + ressourceInfos[ressourceIndex].imageDatafile;

			try
			{				
				int i;
				short framNumber;
				int width;
				int height;

				FileHandle file = Gdx.files.classpath(dataFile);
				// Same layout as the font frame table (short count, width and height, then per
				// frame one byte and six shorts), with nothing read after the table.
				DataInputStream stream = new DataInputStream(file.read());

				framNumber = stream.readShort();
				width = stream.readShort();
				height = stream.readShort();
				framOffset = new int[framNumber][SpriteImage.FRAM_INFO_SIZE];
				for (i = 0; i < framNumber; i++)
				{
					framOffset[i][SpriteImage.FRAM_COPY_OF] = stream.readByte();
					framOffset[i][SpriteImage.FRAM_POS_X] = stream.readShort();
					framOffset[i][SpriteImage.FRAM_POS_Y] = stream.readShort();
					framOffset[i][SpriteImage.FRAM_WIDTH] = stream.readShort();
					framOffset[i][SpriteImage.FRAM_HEIGHT] = stream.readShort();
					framOffset[i][SpriteImage.FRAM_OFFSET_X] = stream.readShort();
					framOffset[i][SpriteImage.FRAM_OFFSET_Y] = stream.readShort();
				}
				spriteImage.setFramOffset(framOffset);

				spriteImage.height = height;
				spriteImage.width = width;

				stream.close();

				Trace.trace(Trace.TRACE_LOADER, "file       : " + dataFile);
				Trace.trace(Trace.TRACE_LOADER, "width      : " + width);
				Trace.trace(Trace.TRACE_LOADER, "height     : " + height);
				Trace.trace(Trace.TRACE_LOADER, "framNumber : " + framNumber);

				for (i = 0; i < framNumber; i++)
				{
					StringBuilder sb = new StringBuilder();
					sb.append(String.format("%1$02d", i));
					sb.append(String.format(" %1$ 2d", framOffset[i][SpriteImage.FRAM_COPY_OF]));
					sb.append(String.format(" %1$ 3d", framOffset[i][SpriteImage.FRAM_POS_X]));
					sb.append(String.format(" %1$ 3d", framOffset[i][SpriteImage.FRAM_POS_Y]));
					sb.append(String.format(" %1$ 3d", framOffset[i][SpriteImage.FRAM_WIDTH]));
					sb.append(String.format(" %1$ 3d", framOffset[i][SpriteImage.FRAM_HEIGHT]));
					sb.append(String.format(" %1$ 3d", framOffset[i][SpriteImage.FRAM_OFFSET_X]));
					sb.append(String.format(" %1$ 3d", framOffset[i][SpriteImage.FRAM_OFFSET_Y]));
					Trace.trace(Trace.TRACE_LOADER, sb);
				}
				Trace.trace(Trace.TRACE_LOADER, "Read image info done.\n");	
			}
			catch (IOException e)
			{
				// A failed read ends the application, so loadSpriteImage never reaches readImages
				// without frame data.
				Trace.error("The read in file failed : " + dataFile);
				e.printStackTrace();
				throw new EndOfAppilcationException(EndOfAppilcationException.EXIT_FAIL, "Load image failed.");
			}	
		}	
	}

	/**
	 * @return the resolutionIndex
	 */
	public int getResolution()
	{
		// Returns -1 until initLoader or setResolution sets an index.
		return resolutionIndex;
	}

	/**
	 * @param resolutionIndex
	 *            the resolutionIndex to set
	 */
	public void setResolution(int resolutionIndex)
	{
		// Used by initLoader only while the index is still -1; after that it changes the folder
		// used by later loads, since every path indexes resolutionList with this value directly.
		this.resolutionIndex = resolutionIndex;
	}

	/**
	 * @return the resolutionList
	 */
	public String[] getResolutionList()
	{
		// Null until initLoader has read the Resolution List line.
		return resolutionList;
	}

	public boolean isMustForceResolution()
	{
		// Becomes true when the chosen resolution's area differs from the screen's by more than
		// SEUIL_FORCE_RESOLUTION, and is never reset afterwards.
		return isMustForceResolution;
	}

	public Dimention getScreenSizeForce()
	{
		return screenSizeForce;
	}
	
	/**
	 * Find the best solution in the given list known the device screen size
	 * 
	 * @param resolutionList the list of available resolution
	 * @param screenWidth it is the device screen width
	 * @param screenHeight it is the device screen height
	 * 
	 * @return the index of the best solution find
	 */
	private int computeBestResolution(String[] resolutionList, int screenWidth, int screenHeight)
	{
		Trace.debug("computeBestResolution start [" + screenWidth + "x" + screenHeight + "]");
		
		int bestIndex = -1;
		int bestMatchVal = Integer.MAX_VALUE;
		int bestResolutionArea=Integer.MAX_VALUE;
		
		// Screens and entries are compared by area alone, so orientation does not matter: 1280x720
		// and 720x1280 both give 921600.
		int resolutionArea = screenWidth * screenHeight;

		for(int i=0; i<resolutionList.length; i++)
		{
			int resolutionRefWidth = Integer.parseInt(resolutionList[i].split("x")[0]);
			int resolutionRefHeight = Integer.parseInt(resolutionList[i].split("x")[1]);
			int resolutionRefArea = resolutionRefWidth * resolutionRefHeight;
			
			int matchVal = Maths.distance(resolutionRefArea, resolutionArea);
			
			// With <= a later entry wins a tie, and screenSizeForce is rebuilt for every new best,
			// so it always matches the returned index.
			if(matchVal <= bestMatchVal)
			{
				bestMatchVal = matchVal;
				bestResolutionArea = resolutionRefArea;
				bestIndex = i;
				
				// The longer side is stored first, giving a landscape size whatever order the
				// entry uses.
				screenSizeForce = new Dimention(Math.max(resolutionRefWidth, resolutionRefHeight), Math.min(resolutionRefWidth, resolutionRefHeight));
			}
		}
		
		// The best distance is divided by the best area. With a best area of 1000000 and a
		// distance of 250000 the ratio is 0.25, above 0.2, so forcing is switched on; a distance
		// of 150000 gives 0.15 and leaves the flag unchanged.
		float diffAreaRatio = (float) Maths.distance(bestResolutionArea, resolutionArea) / bestResolutionArea;
		
		if(diffAreaRatio > SEUIL_FORCE_RESOLUTION)
		{
			isMustForceResolution = true;
		}
		
		Trace.debug("computeBestResolution diffAreaRatio : " + diffAreaRatio);
		Trace.debug("computeBestResolution bestIndex : " + bestIndex);
		Trace.debug("computeBestResolution isMustForceResolution : " + isMustForceResolution);
		Trace.debug("computeBestResolution found : " + resolutionList[bestIndex]);
		
		return bestIndex;
	}
}
