import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.PixelGrabber;

/**
 * This class performs a speed test by repeatedly drawing a test image and
 * chooses a buffer mode from the measured time.
 */
public class GraphicsPerformanceTest implements Runnable{
   /**
    * Cut-offs in milliseconds for the average draw time. Below low gives bufferMode 1, below high
    * gives 16, and anything else gives 256.
    */
   private static int lowThreshold=450;
   private static int highThreshold=850;
   private boolean finished;
   private int bufferMode=0;
   private int srcMode=0;
   private Graphics2D graphics;
   private Image testImage=null;
   private Color clearColor;

   public GraphicsPerformanceTest(){
      finished=false;
      bufferMode=0;
      clearColor = new Color(255, 255, 255, 0);
   }

   /**
    * Starts the performance test.
    * @param g The graphics context that is used to draw test.
    */
   public void runTest(Graphics2D g){
      graphics=g;
      run();
   }

   /**
    * Times two draw runs of about 10 MiB of pixels each and picks the buffer mode from their
    * average. finished is set even if an exception occurs, and bufferMode then stays 0.
    */
   public  void run(){
      testImage = ResourceRepository.getInstance().loadPerfTestImage();
      Log.logInfo(new StringBuffer("*********** PERFORMANCE TEST IMAGE IS ").append(testImage).toString());
      try{
         int arraySize=2;
         long[] timeArray=null;

         graphics.setComposite(AlphaComposite.Src);
         graphics.setColor(clearColor);
         graphics.setColor(Color.white);

         timeArray=new long[arraySize];
         for (int i=0; i<arraySize; i++){
            // 10*1024*1024 is 10485760 pixels. For a 256x256 image that gives 160 draws per run.
            timeArray[i] = timeDrawImage(graphics,10*1024*1024, testImage);
         }

         graphics.setComposite(AlphaComposite.Src);
         graphics.setColor(clearColor);
         graphics.setColor(Color.white);

         int total=0;
         int result=0;
         for (int i=0; i<arraySize; i++){
            // The long times are added into an int. The += compound cast truncates them silently.
            total+=timeArray[i];
         }

         graphics.setColor(Color.white);

         // Integer division, so for times of 500 and 601 the result is 550, which gives bufferMode
         // 16.
         result=total/arraySize;
         Log.logInfo(new StringBuffer("Please Send me this # :  ").append(result).toString());

         if (result<lowThreshold){
            bufferMode=1;
         } else if (result<highThreshold){
            bufferMode=16;
         } else {
            bufferMode=256;
         }
         finished = true;
      } catch (Exception e) {
         e.printStackTrace();
         finished = true;
      }
   }

   /**
    * This function checks for Src Data type support by drawing the test image with the Src
    * composite and checking whether the first pixel stays fully transparent.
    * @param img The image to used to test the data type.
    */
   public void checkSrcSupport(Image img){
      try{
         Image image=img;
         Graphics2D g=(Graphics2D)image.getGraphics();
         AlphaComposite composite2=AlphaComposite.Src;
         g.setComposite(composite2);
         g.drawImage(testImage,0,0,null);
         int[] point = new int[1];
         PixelGrabber pg = new PixelGrabber(image,0, 0, 1, 1,point,0,1);
         pg.grabPixels();
         // Pulls the alpha byte out of the ARGB pixel.
         int alpha= point[0]>>24&0xff;
         if (alpha==0x00){
            Log.logInfo("SRC_ENABLED");
            srcMode=4096;
         } else {
            Log.logInfo("SRC_DISABLED");
            srcMode=65536;
         }
      } catch (Exception ex) {
         Log.logInfo(new StringBuffer("error in Src DT").append(ex.toString()).toString());
         ex.printStackTrace();
      }
   }

   public int getBufferMode(){
      return bufferMode;
   }

   public int getSrcMode(){
      return srcMode;
   }

   public boolean isFinished(){
      return finished;
   }

   /**
    * This is used to draw test result.
    * @param g The graphics used to draw.
    * @param isFailed Indicator to decide if failed.
    * @param xPosition The x position to draw result.
    * @param yPosition The y position to draw result.
    */
   public void drawResult(Graphics2D g,boolean isFailed,int xPosition,int yPosition){
      if (isFailed){
         g.setColor(Color.red);
         g.drawString("Test Failed",xPosition+1250,yPosition);
      } else {
         g.setColor(Color.green);
         g.drawString("Test passed",xPosition+1250,yPosition);
      }
      g.setColor(Color.white);
   }

   /**
    * loops is target divided by the image area. An image smaller than target's area gives 0 loops,
    * and a zero-sized image throws ArithmeticException. Here sync runs after every draw, not at
    * intervals.
    */
   public long timeDrawWithComposite( Graphics2D g, int target, boolean src, Image image) {
      g.setComposite(AlphaComposite.Src);
      g.setColor(clearColor);
      Toolkit.getDefaultToolkit().sync();
      int loops = target / (image.getWidth(null)*image.getHeight(null));
      AlphaComposite comp;
      if(src)
         comp=AlphaComposite.Src;
      else
         comp=AlphaComposite.getInstance(AlphaComposite.SRC, 0.5F);
      g.setComposite(comp);
      long startTime = System.currentTimeMillis();
      for(int i = 0; i < loops; i++) {
         g.drawImage(image, 0, 0, null);
         Toolkit.getDefaultToolkit().sync();
      }
      return System.currentTimeMillis() - startTime;
   }

   public long timeClear( Graphics2D g, int target, Image image) {
      g.setComposite(AlphaComposite.SrcOver);
      g.setColor(clearColor);
      Toolkit.getDefaultToolkit().sync();
      int loops = target / (image.getWidth(null)*image.getHeight(null));
      // sync roughly 30 times over the whole run, at least every iteration
      final int SYNC_SKIP = Math.max(1, loops/30);
      long startTime = System.currentTimeMillis();
      for(int i = 0; i < loops; i++) {
         g.clearRect(0, 0, image.getWidth(null), image.getHeight(null));

         if(i > 0 && (i%(SYNC_SKIP) == 0)) {
            Toolkit.getDefaultToolkit().sync();
         }
      }
      return System.currentTimeMillis() - startTime;
   }

   public long timeDrawImage( Graphics2D g, int target, Image image) {
      g.setComposite(AlphaComposite.SrcOver);
      g.setColor(clearColor);
      Toolkit.getDefaultToolkit().sync();
      int loops = target / (image.getWidth(null)*image.getHeight(null));
      // sync roughly 30 times over the whole run, at least every iteration
      final int SYNC_SKIP = Math.max(1, loops/30);
      long startTime = System.currentTimeMillis();
      for(int i = 0; i < loops; i++) {
         g.drawImage(image, 0, 0, null);

         if(i > 0 && (i%(SYNC_SKIP) == 0)) {
            Toolkit.getDefaultToolkit().sync();
         }
      }
      return System.currentTimeMillis() - startTime;
   }

   /**
    * Sets the lower threshold value which is used to distinguish between buffer mode types.
    * The first buffer mode is chosen when the tested result is below this threshold.
    * Default value is 450.
    * @param value Integer value to set the lower threshold value.
    */
   public static void setLowThreshold(int value){
      lowThreshold=value;
   }

   /**
    * Sets the higher threshold value which is used to distinguish between buffer mode types.
    * The last buffer mode is chosen when the tested result is not below this threshold.
    * Default value is 850.
    * @param value Integer value to set the higher threshold value.
    */
   public static void setHighThreshold(int value){
      highThreshold=value;
   }
}
