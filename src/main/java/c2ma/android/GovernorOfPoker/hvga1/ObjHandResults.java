package c2ma.android.GovernorOfPoker.hvga1;

/**Objects containing the results from analysing the current hand*/
public class ObjHandResults 
{
	/**Containing the results from analysing the current hand (16 x 16 values)*/    
	   public int[][]  array_values;        
	   
	   /**Containing the "Number" values of the cards that will be used for the hand*/
	
	   public int[] foundHand_Numbers;
	   
	  /** Amount of cards in the founhandNumbers array*/
	   public int foundHand_Numbers_count;
	
	  /** The foundHand's cards*/
	   public Vector_Int foundHandCards;


   /** number of cards in hand */  
	   public int handCardAmount;

  /** Total zeroed count */        
	   public int totalCountZero; 
	    
	    /** Constructor which initialises the array values*/
	    public ObjHandResults()        
	    	{               
	  	   // A 16 by 16 grid of results, all values starting at 0.
	  	   array_values = new int[16][];
	  	   for( int i = 0; i < 16; i++)          
	  		   array_values[i] = new int[16];
	  	   
	  	   handCardAmount = 0;               
	  	   totalCountZero = 0;                
	  	   
	  	   foundHand_Numbers_count = 0;              
	  	   
	  	   // The found hand holds at most six numbers; a seventh addToFoundHand throws
	  	   // ArrayIndexOutOfBoundsException.
	  	   foundHand_Numbers = new int[6];                
	  	   for( int i = 0; i < 6; i++)
	  		   foundHand_Numbers[ i ] = 0;      
	    }           
	    
	    
    /** Clears the array foundhandNumbers*/
    public final void ClearFoundHand()        
    {               
    	// Resetting the count and zeroing all six slots leaves the object as freshly built.
    	this.foundHand_Numbers_count = 0;               
    	for( int i = 0; i < 6; i++)          
    		this.foundHand_Numbers[ i ] = 0;    
    }            
    
    
    /** Helper method to add a value to the foundHand_Numbers array*/
    public final void addToFoundHand( int value )        
    {               
    	this.foundHand_Numbers[ this.foundHand_Numbers_count ] = value;              
    	this.foundHand_Numbers_count++;        
    }	        
    
    
    /** Helper method to set the first two values of the foundHand_Numbers array*/
    public final void setFoundHand( int firstNum , int secondNum )        
    {               
    	// Any entries from index 2 on are kept, but the count now ignores them.
    	this.foundHand_Numbers[ 0 ] = firstNum;               
    	this.foundHand_Numbers[ 1 ] = secondNum;               
    	this.foundHand_Numbers_count = 2;      
    }
}
