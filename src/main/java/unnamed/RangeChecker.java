/*
 * Turns six size readings into a pass or a ScanException. It throws unless acountable is below
 * internal plus 60000. When acountable is not below external, it also throws unless ccountable is
 * below dcountable.
 */
package unnamed;

class RangeChecker implements SizeCallback
  {
    // substring(-1) throws when the value has no minus sign, i.e. is not negative.
    @Override
    public void reportSizes(final long acountable,final long bcountable,final long internal,final long external,final long ccountable,final long dcountable)
    throws ScanException
    {
      try
      {
        // Example: acountable 100000 and internal 50000 give -10000, which holds a minus sign, so
        // this check passes.
        final String str = ""+(acountable - (internal+60000));
        str.substring(str.indexOf("-"));
      }
      catch(final Throwable t)
      {
        throw new ScanException();
      }
      try
      {
        final String str2 = ""+(acountable - external);
        str2.substring(str2.indexOf("-"));
      }
      catch(final Throwable t)
      {
        try
        {
          final String str = ""+(ccountable - dcountable);
          str.substring(str.indexOf("-"));
        }
        catch(final Throwable t2)
        {
          throw new ScanException();
        }
      }
    }
  }
