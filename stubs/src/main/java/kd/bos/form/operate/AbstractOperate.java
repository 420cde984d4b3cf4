package kd.bos.form.operate;

// Stand-in: form operation.
public class AbstractOperate {

    private final String operateKey;

    public AbstractOperate(String operateKey) { this.operateKey = operateKey; }
    public String getOperateKey() { return operateKey; }
}
