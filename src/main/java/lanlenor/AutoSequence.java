package lanlenor;

/*=========================================================================*/
public class AutoSequence {
  public static final int MAX = 10;
  
  private int[] values_ = new int[MAX];
  private StringBuffer buff_ = new StringBuffer();
  private String[] names_ = new String[MAX];

  public static final int TYPE_NUMBER = 1;
  public static final int TYPE_NAME = 2;
  
  /*-----------------------------------------------------------------------*/
  public AutoSequence() {
    values_[1] = 0;
  }

  /*-----------------------------------------------------------------------*/
  private int checkLevel(int level) {
    if (level < 1) {
      level = 1;
    }
    else if (level >= MAX) {
      level = MAX - 1;
    }
    return level;
  }

  /*-----------------------------------------------------------------------*/
  /**
  Gets the sequence string for the specified level. <br>
  For instance, if the levels look like this:
  <pre>
    1,
    2
    3
    4  <--- level 4
    5
  </pre>
  The sequence string for level 4 would look like this:  1.2.3.4
  @param level the level to generate a sequence string for
  @return the sequence string
  **/
  public String get(int level) {
    level = checkLevel(level);
    
    buff_.setLength(0);
    
    for (int i = 1; i <= level; ++i) {
      if (i < MAX - 1) {
        buff_.append(values_[i]);
        if (i < level) {
          if(i < MAX - 2) {
            buff_.append(".");
          }
        }
      }
    }
     
    return buff_.toString();
  }
  
  /*-----------------------------------------------------------------------*/
  /**
  Retrieves a name for the specified level 
  @param level the level to retrieve a name for.
  @return the name previously defined via {@link #increment(int, String)},
          an empty string if no name is defined for that level.
  **/
  public String getName(int level) {
    level = checkLevel(level);
    if (names_[level] == null) {
      return "";
    }
    return names_[level];
  }

  /*-----------------------------------------------------------------------*/
  /**
  Increment the sequence at the specified level.  It will increment: <br>
  
    <pre>
    1.2.3.4.5 
              ^ 
            level
    </pre>
  
  @param level the sequence level to increment
  @param resetLowerValues if true the children sequences will start over again
         at index 1.
  **/
  public void increment(int level, boolean resetLowerValues) {
    level = checkLevel(level);
    values_[level]++;
    if (resetLowerValues) {
      //resetting decendent levels
      for (int i = level + 1; i < MAX - 1; ++i) {
        values_[i] = 0;
      }
    }
  }

  /*-----------------------------------------------------------------------*/
  public void increment(int level) {
    increment(level, true);
  }
  
  /*-----------------------------------------------------------------------*/
  /**
  Similar to {@link #increment(int)} but also sets the name
  @param name associates a name with the level
  **/
  public void increment(int level, String name) {
    increment(level, true);
    level = checkLevel(level);
    names_[level] = name;
  }
}
