/*
 * A Runnable whose overloads first save a string result or an argument array, then call run(),
 * which does nothing here. Subclasses override run() and read the saved values through getResult
 * and getArgs.
 */
package gr.brarofen.lodge.utilities;

public abstract class RunnableArg<T> implements Runnable{

        private String mResult;
        private Object[] m_args;

        public void run(String s){
            mResult = s;
            run();
        }

    public void run(T arg){
        setArgs(arg);
        run();
    }

    public void run(){
    }

    public void run(Object ... args)
    {
        setArgs(args);
        run();
    }

        public void setArgs(Object ... args){
            m_args = args;
        }
        public int getArgCount(){
            return m_args == null ? 0 : m_args.length;
        }
        public Object[] getArgs(){
            return m_args;
    }
    /**
     * Never returns null: the result reads as an empty string until run(String) sets it.
     */
    public String getResult(){
        return mResult == null ? "" : mResult;
    }
}
