package lanlenor.xml;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import lanlenor.common.Errors;
import lanlenor.logging.Logger;

/**
 * Resolves a dotted path by walking public fields and public no-argument methods from a starting
 * object. On any failed or null step it logs a warning and returns null.
 */
public class MethodFinder {
    
    public Object callMethod(Object invocationTarget,String[] parts,boolean ignoreFirst)
    {
        boolean debug = false;
        // Trace output goes to stdout only when the system property lanlenor.debug is exactly
        // "true".
        String debugSetting = System.getProperty("lanlenor.debug");
        if(debugSetting!=null)
            if(debugSetting.equals("true"))
                debug = true;
        
        StringBuffer foundSoFar = new StringBuffer();
        // look for the methods in the string parts
        boolean first = true;
        // Example: for parts {"doc","title","length"} with ignoreFirst true, "doc" is only
        // recorded for messages. "title" is then looked up on invocationTarget, and "length" on
        // the result of that.
        for(int partIndex=0;partIndex<parts.length;partIndex++)
        {
            
          String part = parts[partIndex];
          
          if(debug)
            System.out.println("looking for part:" + part);
            
          if(first)
          {
              // The first part always starts the path text used in warnings. Without ignoreFirst
              // it is also looked up on invocationTarget.
              foundSoFar.append(part);
              first=false;
              
              if(ignoreFirst)
                  continue; // skip to the next element
          }
          
          // nothing to look the next part up on
          if( invocationTarget == null )
          {
              Logger.getLogger().warning(getClass(),"start",Errors.ERR_361_MERGED_FIELD_RETURNED_NULL,foundSoFar.toString());
              return null;
          }
          
          Class thisClass = invocationTarget.getClass();
          if(debug)
            System.out.println("class of invocationTarget:" + thisClass.getName());
          
          // the first part is in the path text already
          if(partIndex > 0)
            foundSoFar.append(".").append(part);
          if(debug)
            System.out.println("foundSoFar:" + foundSoFar);
          
          
          // simple call with no parameters expected
          // hunt for:
          //            field
          //            method
          //            method with get prefixed
          
          Object resultObj = null;
          try
          {
              // try getting the field
              Field myField = null;
              Method myMethod = null;
              
              try{
                  // Lookup order for each part is a public field, then a method with the exact
                  // name, then "get" plus the part. Case is kept, so "name" finds getname, not
                  // getName.
                  myField = thisClass.getField(part);
              }catch(java.lang.NoSuchFieldException e){/* just having a hunt - maybe its a method */}
              if(myField==null)
              {
                  // try getting a method
                  
                  try{
                      if(debug)
                        System.out.println("looking for method:" + part);
                      myMethod = thisClass.getMethod(part,null);
                  }catch(NoSuchMethodException e)
                  {
                      if(debug)
                        System.out.println("first getMethod failed");
                      /* just trying to get the right one */ 
                  }
              }
              
              // If this also fails, NoSuchMethodException is thrown and the catch below handles
              // it.
              if(myField==null && myMethod==null)
              {
                  // try the method with get prefixed
                  myMethod = thisClass.getMethod("get" + part,null);
              }
              
              if(myField==null && myMethod==null )
              {
                  Logger.getLogger().warning(getClass(),"start",Errors.ERR_356_MERGE_NO_METHOD,foundSoFar.toString());
                  return null;
              }
              
              // now that we have found the method or field, get the contents
              if( myField != null )
              {
                  // its a field
                  resultObj = myField.get(invocationTarget);
              }
              else if( myMethod != null )
              {
                  // The arguments are empty because only no-argument methods are looked up.
                  Object args[] = new Object[]{};
                  resultObj = myMethod.invoke(invocationTarget,args);
              }
              
          }catch(SecurityException se)
          {
              Logger.getLogger().warning(getClass(),"start",Errors.ERR_363_SECURITY_EXCEPTION,foundSoFar.toString());
              return null;
          }catch(IllegalArgumentException iae)
          {
              Logger.getLogger().warning(getClass(),"start",Errors.ERR_364_ILLEGAL_ARGUMENT_EXCEPTION,foundSoFar.toString());
              return null;
          }catch(NoSuchMethodException nsme)
          {
              Logger.getLogger().warning(getClass(),"start",Errors.ERR_366_NO_SUCH_METHOD_EXCEPTION,foundSoFar.toString());
              return null;
          }catch(IllegalAccessException iae)
          {
              Logger.getLogger().warning(getClass(),"start",Errors.ERR_367_ILLEGAL_ACCESS_EXCEPTION,foundSoFar.toString());
              return null;
          }catch(InvocationTargetException ite)
          {
              Logger.getLogger().warning(getClass(),"start",Errors.ERR_368_INVOCATION_TARGET_EXCEPTION,foundSoFar.toString());
              return null;
          }
          
          // A null result ends the walk, since there is nothing to look the next part up on.
          if(resultObj==null)
          {
              Logger.getLogger().warning(getClass(),"start",Errors.ERR_361_MERGED_FIELD_RETURNED_NULL,foundSoFar.toString());
              return null;
          }
          
          // Each result becomes the target for the next part. After the last part it is what gets
          // returned.
          invocationTarget = resultObj;
          
        }// for each expected variable
        return invocationTarget;
    }
}
